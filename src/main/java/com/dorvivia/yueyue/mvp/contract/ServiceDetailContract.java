/*
 * Loads details for one serviceId. The presenter passes the id to the model with a request code.
 * The view then gets either the OtherInforOutBean list through getInfoSuccess or a bare
 * getInfoFail with no reason attached.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface ServiceDetailContract {

    interface View extends IBaseView {

        void getInfoSuccess(List<OtherInforOutBean> list);

        void getInfoFail();

    }

    interface Model extends BaseModel {

        void getInfo(int requestCode, String serviceId, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getInfo(String serviceId);

    }

}
