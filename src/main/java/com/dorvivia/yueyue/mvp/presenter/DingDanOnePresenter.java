/*
 * Declares a DingDanOne presenter that adds nothing to its contract's base.
 */
package com.dorvivia.yueyue.mvp.presenter;

import com.dorvivia.yueyue.mvp.contract.DingDanOneContract;

public class DingDanOnePresenter extends DingDanOneContract.Presenter {
}
