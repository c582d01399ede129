/*
 * Refreshes person information on a pull-to-refresh scroll screen. The presenter receives the
 * scroll view and calls the model with only a request code and an HttpCallback. The view then gets
 * a single LoginOutBean.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface MineFragmentContract {

    interface View extends IBaseView {

        void refreshPersonInfoSuccess(LoginOutBean bean);

    }

    interface Model extends BaseModel {

        void getPersonInfo(int requestCode, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getPersonInfo(PullToRefreshScrollView scrollView);

    }

}
