/*
 * Carries one shang request with four string values from presenter to model, the model adding a
 * request type and callback, and signals the view through shangSuccess.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface ShangContract {
    interface View extends IBaseView {
        void shangSuccess();
    }

    interface Model extends BaseModel {
        void shang(int requestType,String userID,String price,String wz,String id,HttpCallback httpCallback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void shang(String userID,String price,String wz,String id);
    }
}
