/*
 * Places an order from a price and a payType, both passed as strings, and hands the view a
 * signData string through refreshZfbSuccess.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface UpdateDetailContract {
    interface View extends IBaseView {
        void refreshZfbSuccess(String signData);
    }

    interface Model extends BaseModel {
        /**
         * The model call adds a request type and the callback that delivers the result.
         */
        void order(int requestType, String price,String payType, HttpCallback httpCallback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void order(String price,String payType);

    }
}
