/*
 * Declares four order requests: a paged list fetch, deleteOrder, cancleDinDan and sure. Presenter
 * methods drop the model's requestCode and HttpCallback, and the list fetch adds a
 * PullToRefreshListView. Success for delete, cancel and sure reaches the view as a message String.
 * The list arrives with total, page and pageSize.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface CustorDingDanContract {
    interface View extends IBaseView{
        void refreshDingDanList(List<CustorOutOrder> bean,String total,String page,String pageSize);

        void deleteSuccess(String message);

        void cancleSuccess(String message);

        void sureSuccess(String message);
    }

    interface Model extends BaseModel {
        void getCustorOrder(int requestCode, String status, String page, String pageSize, HttpCallback callback);

        void deleteOrder(int requestCode, String userId, String orderId, HttpCallback callback);

        void cancleDinDan(int requestCode, String orderId, HttpCallback callback);

        void sure(int requestCode, String orderId, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        /**
         * Takes a userId that the model's getCustorOrder has no parameter for, while both take
         * status, page and pageSize as Strings.
         */
        public abstract void getCustorOrder(String userId, String status, String page, String pageSize,PullToRefreshListView listView);

        public abstract void deleteOrder(String userId, String orderId);

        public abstract void cancleDinDan(String orderId);

        public abstract void sure(String orderId);
    }
}
