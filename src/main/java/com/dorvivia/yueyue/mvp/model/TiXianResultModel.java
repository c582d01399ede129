/*
 * An empty model class implementing TiXianResultContract.Model, with no members of its own.
 */
package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.TiXianResultContract;

public class TiXianResultModel implements TiXianResultContract.Model {
}
