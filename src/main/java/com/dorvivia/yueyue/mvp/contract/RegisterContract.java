package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface RegisterContract {

    interface View extends IBaseView {

        /**
         * 获取到验证码,跳转验证码页面
         */
        void registerAfterCheck();

        /**
         * 注册成功回调函数
         */
        void registerSuccessCallBack();

    }

    interface Model extends BaseModel {

        /**
         * 获取验证码
         *
         * @param phoneNum 手机号
         * @param type     类型
         * @param callback callback
         */
        void getRandom(String phoneNum, String type, HttpCallback callback);

        /**
         * 提交验证码
         *
         * @param phoneNumber phoneNumber
         * @param random      random
         * @param passward    passward
         * @param callback    callback
         */
        void checkRandom(String phoneNumber, String random, String passward, HttpCallback callback);

        /**
         * 注册
         *
         * @param phoneNumber phoneNumber
         * @param sign        sign
         * @param bean        bean
         * @param callback    callback
         */
        void register(String phoneNumber, String sign, String bean, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取验证码
         *
         * @param phoneNum 手机号
         * @param type     类型
         */
        public abstract void getRandom(String phoneNum, String type);

        /**
         * 提交验证码
         *
         * @param phoneNumber phoneNumber
         * @param random      random
         * @param passward    passward
         */
        public abstract void checkRandom(String phoneNumber, String random, String passward);

        /**
         * 注册
         *
         * @param phoneNumber phoneNumber
         * @param sign        sign
         * @param bean        bean
         */
        public abstract void register(String phoneNumber, String sign, String bean);

    }

}
