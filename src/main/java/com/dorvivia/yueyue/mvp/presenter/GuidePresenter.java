/*
 * Declares a Guide presenter that adds nothing to its contract's base.
 */
package com.dorvivia.yueyue.mvp.presenter;

import com.dorvivia.yueyue.mvp.contract.GuideContract;

public class GuidePresenter extends GuideContract.Presenter {
}
