/*
 * Covers two payment paths and a balance lookup. getZfbData sends an order parameter, an rsaSign
 * value and a URL, and hands the raw result string to the view. getWalletInfo returns a balance
 * string. payByYuE and updateByYuE post to a URL given by the caller and end in success callbacks
 * that carry no data.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface PayContract {

    interface View extends IBaseView {

        void refreshZfbSuccess(String result);

        void getWalletInfoSuccess(String balance);

        void payByYuESuccess();

        void updateByYuESuccess();

    }

    interface Model extends BaseModel {

        /**
         * None of the presenter methods exposes a request code, so for each model call here the
         * presenter picks the code itself.
         */
        void getZfbData(int requestCode, String orderParam, String rsaSign, String url, HttpCallback callback);

        void getWalletInfo(int requestCode, HttpCallback callback);

        void payByYuE(int requestCode, String userId, String url, HttpCallback callback);

        void updateByYuE(int requestCode, String url, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getZfbData(String orderParam, String rsaSign, String url);

        public abstract void getWalletInfo();

        public abstract void payByYuE(String userId, String url);

        public abstract void updateByYuE(String url);
    }

}
