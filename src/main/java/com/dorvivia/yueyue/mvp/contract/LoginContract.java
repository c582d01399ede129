/*
 * Declares a login by username and password. The model's login takes no requestCode, only an
 * HttpCallback. The view reports either loginSuccess with a LoginOutBean or a data-free loginFail.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface LoginContract {
    interface View extends IBaseView{
        void loginSuccess(LoginOutBean bean);

        void loginFail();
    }

    interface Model extends BaseModel {
        void login(String userName, String password, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void login(String username,String password);
    }
}
