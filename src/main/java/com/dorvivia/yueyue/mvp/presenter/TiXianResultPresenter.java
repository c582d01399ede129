/*
 * Binds TiXianResultContract's presenter type and adds no members of its own.
 */
package com.dorvivia.yueyue.mvp.presenter;

import com.dorvivia.yueyue.mvp.contract.TiXianResultContract;

public class TiXianResultPresenter extends TiXianResultContract.Presenter {

}
