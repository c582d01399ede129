/*
 * Declares two detail fetches for an order, getCustorDetail and getServiceDetail, plus deleteOrder
 * with an int type. Presenter methods mirror the model's minus the requestCode and HttpCallback.
 * The view declares a single detail callback taking three lists, of order, servant and complaint
 * beans. It has no separate callback for getServiceDetail, and deleteSuccess receives a message.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.ComplaintListOutBean;
import com.dorvivia.yueyue.bean.OrderListOutBean;
import com.dorvivia.yueyue.bean.ServantListOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface DinDanDetailContract {
    interface View extends IBaseView{
        void getCustorDetailSuccess(List<OrderListOutBean> bean,List<ServantListOutBean> bean1,List<ComplaintListOutBean> bean2);

        void deleteSuccess(String msg);
    }

    interface Model extends BaseModel {
        void getCustorDetail(int requestCode,String userId, String orderId, HttpCallback callback);

        void getServiceDetail(int requestCode,String userId, String orderId, HttpCallback callback);

        /**
         * type is the only int parameter here; userId and orderId stay Strings as in the other
         * calls.
         */
        void deleteOrder(int requestCode,String userId, int type, String orderId, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getCustorDetail(String userId, String orderId);

        public abstract void getServiceDetail(String userId, String orderId);

        public abstract void deleteOrder(String userId, int type, String orderId);
    }
}
