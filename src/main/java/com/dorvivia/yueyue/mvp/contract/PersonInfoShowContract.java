/*
 * Loads person information for display. The presenter call takes no arguments and asks the model
 * with a request code and an HttpCallback. The view then receives one LoginOutBean.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface PersonInfoShowContract {

    interface View extends IBaseView {

        void refreshPersonInfoSuccess(LoginOutBean bean);

    }

    interface Model extends BaseModel {

        void getPersonInfo(int requestCode,HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getPersonInfo();

    }

}
