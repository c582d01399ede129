/*
 * Sends one tiXian request keyed by an id string: the presenter takes only the id, the model adds
 * a request type and callback, and the view gets tiXianSuccess.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface TiXianContract {
    interface View extends IBaseView {
        void tiXianSuccess();
    }

    interface Model extends BaseModel {
        void tiXian(int requestType,String id,HttpCallback httpCallback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void tiXian(String id);
    }
}
