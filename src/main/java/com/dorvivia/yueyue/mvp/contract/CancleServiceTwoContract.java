/*
 * Declares a single order action taking userId, orderId, type and reason, all Strings. The model's
 * cancleOrder adds a requestCode and HttpCallback. The view's only added callback, cancleSuccess,
 * carries no data.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface CancleServiceTwoContract {
    interface View extends IBaseView{
        void cancleSuccess();
    }

    interface Model extends BaseModel {
        void cancleOrder(int requestCode, String userId, String orderId, String type, String reason, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void cancleOrder(String userId, String orderId, String type, String reason);
    }
}
