/*
 * Submits a touSu request with two strings, yy and reason: the presenter passes them on, the model
 * also receives a request type and callback, and touSuSuccess notifies the view.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface TouSuContract {
    interface View extends IBaseView {
        void touSuSuccess();
    }

    interface Model extends BaseModel {
        void touSu(int requestType,String yy,String reason,HttpCallback httpCallback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void touSu(String yy,String reason);
    }
}
