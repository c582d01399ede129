/*
 * Fetches update data with no input beyond the model's request type and callback; the view then
 * receives a list of UpdateOnBean entries together with a separate content string.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.UpdateOnBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface UpDateContract {
    interface View extends IBaseView {
        void getUpdateDataSuccess(List<UpdateOnBean> list,String content);
    }

    interface Model extends BaseModel {
        void getUpdateData(int requestType, HttpCallback httpCallback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getUpdateData();
    }
}
