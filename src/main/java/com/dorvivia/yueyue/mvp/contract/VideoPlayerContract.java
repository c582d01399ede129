/*
 * Offers two separate requests: crestFile for a file path, reported by creatSuccess, and
 * applyService with a title, content and an int gender, reported by applySuccess.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface VideoPlayerContract {
    interface View extends IBaseView {
        void creatSuccess(boolean isSuccess);
        void applySuccess(boolean isSuccess);
    }

    interface Model extends BaseModel {
        void crestFile(int requestType, String filePath, HttpCallback httpCallback);
        /**
         * Gender is an int here, whereas the video chat contract passes gender as a string.
         */
        void applyService(int requestType, String title,String content,int gender, HttpCallback httpCallback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void crestFile(String filePath);

        public abstract void applyService(String title, String content, int gender);
    }
}
