/*
 * Handles identity photos through two requests. crestFile sends one local path, and the view
 * learns the outcome as a boolean in creatSuccess. commitPhoto submits two values and ends in
 * commitSuccess.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface RealNameOneContract {

    interface View extends IBaseView {

        void creatSuccess(boolean bool);

        void commitSuccess();

    }

    interface Model extends BaseModel {

        void crestFile(int requestCode,String path, HttpCallback callback);

        void commitPhoto(int requestCode, String idCardPhotoFront, String idCardPhotoBack, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void crestFile(String path);

        /**
         * nature1 and nature2 map by position to the model's idCardPhotoFront and idCardPhotoBack.
         */
        public abstract void commitPhoto(String nature1,String nature2);

    }

}
