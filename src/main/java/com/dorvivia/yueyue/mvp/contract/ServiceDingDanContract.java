/*
 * Lists, cancels and deletes orders, each through the model with a request code. getServiceOrder
 * filters by custorId, orderId and orderStatus. cancleDinDan takes an orderId, and deleteOrder
 * takes a custorId and an orderType.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface ServiceDingDanContract {

    interface View extends IBaseView {

        void refreshDingDanList(List<CustorOutOrder> list, String custorId, String orderId, String orderStatus);

        /**
         * Takes a string named position, while the cancel request itself is keyed by orderId.
         */
        void cancleSuccess(String position);

        void deleteSuccess(String orderId);

    }

    interface Model extends BaseModel {

        /**
         * The presenter's orderType and list widget never reach this call, and the view gets back
         * custorId, orderId and orderStatus with the list.
         */
        void getServiceOrder(int requestCode, String custorId, String orderId, String orderStatus, HttpCallback callback);

        void cancleDinDan(int requestCode, String orderId, HttpCallback callback);

        void deleteOrder(int requestCode, String custorId, String orderType, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getServiceOrder(String custorId, String orderId, String orderStatus, String orderType, PullToRefreshListView listView);

        public abstract void cancleDinDan(String orderId);

        public abstract void deleteOrder(String custorId, String orderType);

    }

}
