/*
 * Declares the MVP contract for one exit action: the presenter's exitChat takes no arguments, the
 * model's exitChat carries the request with a request type and callback, and the view hears
 * exitChatSuccess.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface SettingContract {
    interface View extends IBaseView {
        void exitChatSuccess();
    }

    interface Model extends BaseModel {
        void exitChat(int requestType, HttpCallback httpCallback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void exitChat();
    }
}
