/*
 * Empty model satisfying ApplyFirstContract.Model; it declares no members or requests.
 */
package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.ApplyFirstContract;

public class ApplyFirstModel implements ApplyFirstContract.Model {

}
