/*
 * Declares a person info fetch and a version check. The presenter's checkVersion takes no
 * arguments while the model's takes a type String, so an implementation forwarding to the model
 * must choose that value. The view receives a LoginOutBean for person info. For the version it
 * receives a CheckVersionOutBean plus apk name, size, url and content Strings.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.CheckVersionOutBean;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface FirstContract {
    interface View extends IBaseView{
        void refreshPersonInfoSuccess(LoginOutBean bean);

        void refreshCheckVersionSuccess(CheckVersionOutBean bean, String save_apk_name, String size, String url, String content);
    }

    interface Model extends BaseModel {
        void getPersonInfo(int requestCode, HttpCallback callback);

        void checkVersion(int requestCode, String type, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getPersonInfo();

        public abstract void checkVersion();
    }
}
