/*
 * Empty model for ApplyPersonInfoNichenContract.Model; it declares no fields or methods.
 */
package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.ApplyPersonInfoNichenContract;

public class ApplyPersonInfoNichenModel implements ApplyPersonInfoNichenContract.Model {

}
