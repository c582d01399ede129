/*
 * Declares getRandom for a phone number, checkRandom with a random value, and forgetPwd with two
 * password Strings and a banned String. Unlike most contracts here, these model methods take no
 * requestCode, only the HttpCallback. Each presenter method matches its model method minus that
 * callback. The view declares forgePwdSuccess and editAfterCheck, neither carrying data.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface ForgetPasswordContract {
    interface View extends IBaseView{
        void forgePwdSuccess();

        void editAfterCheck();
    }

    interface Model extends BaseModel {
        void getRandom(String phoneNum, String key, HttpCallback callback);

        void checkRandom(String phoneNumber, String random, String key, HttpCallback callback);

        void forgetPwd( String password, String password2, String banned, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getRandom(String phoneNum, String key);

        public abstract void checkRandom(String phoneNumber, String random, String key);

        public abstract void forgetPwd( String password, String password2, String banned);
    }
}
