/*
 * Drives three actions on one service entry, each keyed by serviceId and each sent to the model
 * with a request code. getInfo returns OtherInforOutBean entries, blackService reports a success
 * that carries no data, and custorApplyChat reports back with a userId.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface ServiceDetailFragment1Contract {

    interface View extends IBaseView {

        void getInfoSuccess(List<OtherInforOutBean> list);

        void blackServiceSuccess();

        /**
         * This userId is not one of the arguments of the model's custorApplyChat.
         */
        void custorApplyChatSuccess(String userId);

    }

    interface Model extends BaseModel {

        void getInfo(int requestCode, String serviceId, HttpCallback callback);

        void blackService(int requestCode, String serviceId, HttpCallback callback);

        void custorApplyChat(int requestCode, String serviceId, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getInfo(String serviceId);

        public abstract void blackService(String serviceId);

        public abstract void custorApplyChat(String serviceId);

    }

}
