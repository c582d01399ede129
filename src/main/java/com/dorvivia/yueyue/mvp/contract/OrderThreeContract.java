/*
 * Lists existing orders and cancels one. requestHasOrderList loads through the model with a
 * request code, while the presenter keeps the pull-to-refresh widget to itself. cancleDinDan
 * passes an orderId, which the view gets back in cancleSuccess.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface OrderThreeContract {
    interface View extends IBaseView {

        void cancleSuccess(String orderId);

        /**
         * Receives only a status string, and no list parameter appears anywhere in this View.
         */
        void refreshDataState(String status);

    }

    interface Model extends BaseModel {

        void requestHasOrderList(int requestCode, HttpCallback callback);

        void cancleDinDan(int requestCode, String orderId, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取已有订单列表里面所有数据
         */
        public abstract void requestHasOrderList(PullToRefreshListView listView);

        public abstract void cancleDinDan(String orderId);

    }

}
