/*
 * Loads service details and runs guanzhu and cancleGuanZhu. getInfo takes a serviceId and returns
 * OtherInforOutBean entries. guanzhu and cancleGuanZhu take a userId and end in guanzhuSuccess and
 * cancleguanzhuSuccess, which carry no data.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface ServiceDetailFragment2Contract {

    interface View extends IBaseView {

        void getInfoSuccess(List<OtherInforOutBean> list);


        void guanzhuSuccess();

        void cancleguanzhuSuccess();

    }

    interface Model extends BaseModel {

        void getInfo(int requestCode, String serviceId, HttpCallback callback);

        /**
         * guanzhu and cancleGuanZhu share one signature, so swapping the two calls still compiles.
         */
        void guanzhu(int requestCode, String userId, HttpCallback callback);

        void cancleGuanZhu(int requestCode, String userId, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getInfo(String serviceId);

        public abstract void guanzhu(String userId);

        public abstract void cancleGuanZhu(String userId);

    }

}
