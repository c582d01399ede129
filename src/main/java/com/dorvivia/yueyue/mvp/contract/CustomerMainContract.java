/*
 * Ties together the customer main screen's view, model and presenter. The presenter takes the
 * order form fields or a flag and calls the model with an HttpCallback, and the view exposes
 * refresh methods for the order and grid results. Presenter extends BasePresenter with this
 * contract's own View and Model types.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.WhatDoBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface CustomerMainContract {
    interface View extends IBaseView {
        void refreshGridViewData(List<WhatDoBean> datas, String status);

        void refreshOrderSucess(String orderId, String orderNo, String starttime);
    }

    interface Model extends BaseModel {
        /**
         * Every order field is passed as a string, money and coordinates included, and the
         * callback receives the server's answer.
         */
        void order(String pClassID, String pAgreedTime, String pTimeLong, String pAgreedPlace, String pIsDrinkWine,
                   String pAgreedSex, String pPeopleCount, String pOrderMoney, String pIsNameless, String pLongitude,
                   String pLatitude, String pOpenCityID, String pLoveCustIDs, HttpCallback callback);

        void getWhatDoInfo(String type, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void order(String pClassID, String pAgreedTime, String pTimeLong, String pAgreedPlace,
                                   String pIsDrinkWine, String pAgreedSex, String pPeopleCount, String pOrderMoney,
                                   String pIsNameless, String pLongitude, String pLatitude, String pOpenCityID,
                                   String pLoveCustIDs);

        /**
         * Takes an int flag, whereas the model's getWhatDoInfo takes a String type.
         */
        public abstract void getWhatDoInfo(int mFlag);
    }
}
