/*
 * Declares a list fetch by user, cancleDinDan and sureOrder. Presenter methods drop the model's
 * requestCode and HttpCallback, and getList also takes a PullToRefreshListView. The view gets the
 * list with total and pageSize, and a message on cancel. sureOrder has separate success and fail
 * callbacks.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.ListTwoOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface ListTwoContract {
    interface View extends IBaseView{
        void refreshGetListSuccess(List<ListTwoOutBean> bean,String total,String pageSize);

        void cancleSuccess(String message);

        void sureOrderSuccess();

        void sureOrderFail(String message);
    }

    interface Model extends BaseModel {
        void getList(int requestCode, String userId, HttpCallback callback);

        void cancleDinDan(int requestCode, String orderId, HttpCallback callback);

        void sureOrder(int requestCode, String userId, String orderId, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getList(String userId,PullToRefreshListView listView);

        public abstract void cancleDinDan(String orderId);

        /**
         * Argument order differs from the model's sureOrder, which takes userId before orderId.
         */
        public abstract void sureOrder(String orderId,String userId);
    }
}
