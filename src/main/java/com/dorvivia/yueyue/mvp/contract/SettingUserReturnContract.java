/*
 * Pairs two independent flows: crestFile on a file path, reported through creatSuccess with a
 * success flag, and commit of a phone and content string, reported through commitSuccess.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface SettingUserReturnContract {
    interface View extends IBaseView {
        void creatSuccess(boolean isSuccess);
        void commitSuccess();
    }

    interface Model extends BaseModel {
        /**
         * Unlike the presenter call, the model call also takes a request type and the callback
         * that carries the outcome.
         */
        void crestFile(int requestType, String filePath, HttpCallback httpCallback);
        void commit(int requestType, String phone, String content, HttpCallback httpCallback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void crestFile(String filePath);
        public abstract void commit(String phone, String content);
    }
}
