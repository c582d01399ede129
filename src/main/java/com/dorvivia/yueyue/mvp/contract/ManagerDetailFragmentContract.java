/*
 * Fetches a filtered detail list. The presenter receives an order status, an order type, a start
 * time and an end time, and calls the model with a request code and an HttpCallback. The view then
 * receives the resulting beans together with the filter values.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.ManagerDetailOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface ManagerDetailFragmentContract {

    interface View extends IBaseView {

        void getManagerDeetailListSuccess(String orderStatus, String orderType, List<ManagerDetailOutBean> list, int status);

    }

    interface Model extends BaseModel {

        void getManagerDeetailList(int requestCode, String orderStatus, String orderType, String startTime, String endTime, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The int status and the list widget are never passed to the model, so any status that
         * reaches getManagerDeetailListSuccess comes from the presenter.
         */
        public abstract void getManagerDeetailList(String orderStatus, String orderType, String startTime, String endTime, PullToRefreshListView listView, int status);

    }

}
