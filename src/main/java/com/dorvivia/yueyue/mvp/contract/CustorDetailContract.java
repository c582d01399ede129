/*
 * Declares three requests keyed by one user id: guanzhu, cancleGuanZhu and getInfo. Presenter
 * methods take only the id, and model methods add a requestCode and HttpCallback. The view has one
 * success callback per request. Only getInfoSuccess carries data, a list of OtherInforOutBean.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface CustorDetailContract {
    interface View extends IBaseView{
        void guanzhuSuccess();

        void getInfoSuccess(List<OtherInforOutBean> bean);

        void cancleguanzhuSuccess();
    }

    interface Model extends BaseModel {
        void guanzhu(int requestCode,String userid, HttpCallback callback);

        void cancleGuanZhu(int requestCode, String userId, HttpCallback callback);

        void getInfo(int requestCode, String userId, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void guanzhu(String userid);

        public abstract void cancleGuanZhu(String userId);

        public abstract void getInfo(String userId);
    }
}
