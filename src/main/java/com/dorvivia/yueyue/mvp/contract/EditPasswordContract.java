/*
 * Declares one request taking the old and new password. The model's editPassword adds a
 * requestCode and HttpCallback to the presenter's two Strings. The view's editPasswordSuccess
 * takes no data.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface EditPasswordContract {
    interface View extends IBaseView{
        void editPasswordSuccess();
    }

    interface Model extends BaseModel {
        void editPassword(int requestCode, String oldPwd, String newPwd, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<EditPasswordContract.View, EditPasswordContract.Model>{
        public abstract void editPassword(String oldPwd, String newPwd);
    }
}
