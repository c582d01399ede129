/*
 * Requests and checks a random value for a phone number, then posts identity details. getRandom
 * sends a phone number and a type, and checkRandom sends the entered random back. commitInfo posts
 * the name, ID card, phone, random, address and bank details.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface RealNameTwoContract {

    interface View extends IBaseView {

        void getRandomSuccess();

        void commitAfterCheck();

        void commitSuccess();

    }

    interface Model extends BaseModel {
        /**
         * The presenter's getRandom has a userId where this method has sign, and it has no request
         * code, so both the sign and the request code are produced inside the presenter.
         */
        void getRandom(int requestCode,String url,String phoneNum, String type, String sign,HttpCallback callback);
        /**
         * Takes no request code, only the URL, the phone, the random and the callback.
         */
        void checkRandom(String url, String phoneNum, String random, HttpCallback callback);
        void commitInfo(int requestCode, String realName, String idCard, String phoneNum, String random, String address,String bank, String bankCard, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getRandom(String url,String phone,String type,String userId);

        public abstract void checkRandom(String url, String phone, String random);

        public abstract void commitInfo(String realName, String idCard, String phoneNum, String random, String address,String bank, String bankCard);

    }

}
