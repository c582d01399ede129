/*
 * Reads wallet figures: the presenter takes the pull-to-refresh scroll view, the model issues the
 * request with a type and callback, and the view receives balance and freezeBonus.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface WalletContract {
    interface View extends IBaseView {
        /**
         * Both amounts arrive as strings rather than numbers.
         */
        void getWalletInfoSuccess(String balance, String freezeBonus);
    }

    interface Model extends BaseModel {
        void getWalletInfo(int requestType, HttpCallback httpCallback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getWalletInfo(PullToRefreshScrollView myWalletPS);
    }
}
