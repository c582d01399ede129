/*
 * Handles two requests for one screen. getCancleMsg asks the model for entries by userId and gives
 * the view a list of OperateCancleOutBean. agreeCancle sends an orderId and reports back through
 * agreeCancleSuccess, which carries no data.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.OperateCancleOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface OperateCancleContract {

    interface View extends IBaseView {

        void getCancleMsgSuccess(List<OperateCancleOutBean> list);

        void agreeCancleSuccess();

    }

    interface Model extends BaseModel {

        void getCancleMsg(int requestCode, String userId, HttpCallback callback);

        void agreeCancle(int requestCode, String orderId, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCancleMsg(String userId);

        public abstract void agreeCancle(String orderId);

    }

}
