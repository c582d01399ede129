/*
 * Declares a version check, a person info fetch, a token fetch and a RongIMClient connection. The
 * first three model methods take a requestCode and HttpCallback. connectRong instead takes the
 * token with a RongIMClient.ConnectCallback. The view has getTokenSuccess with a String and
 * rongConnected for the connection.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.CheckVersionOutBean;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import io.rong.imlib.RongIMClient;

public interface MainTabContract {
    interface View extends IBaseView{
        void refreshCheckVersionSuccess(CheckVersionOutBean bean, String save_apk_name, String size, String url, String content);

        void rongConnected();

        void refreshPersonInfoSuccess(LoginOutBean bean);

        void getTokenSuccess(String string);
    }

    interface Model extends BaseModel {
        void checkVersion(int requestCode, String type, HttpCallback callback);

        void getPersonInfo(int requestCode, HttpCallback callback);

        void getToken(int requestCode, HttpCallback callback);

        void connectRong(String token, RongIMClient.ConnectCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        /**
         * Takes no arguments, though the model's checkVersion requires a type String, so a
         * forwarding implementation must supply it.
         */
        public abstract void checkVersion();

        public abstract void getPersonInfo();

        public abstract void getToken();

        public abstract void connectRong(String token);
    }
}
