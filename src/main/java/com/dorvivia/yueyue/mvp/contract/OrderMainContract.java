/*
 * Combines a location lookup with a start request. getLocation ends in setLocation with an
 * AMapLocation. startOrder passes the order status plus a longitude and a latitude, all as
 * strings, to the model. The view has two outcomes for the start request: refreshStartSuccess and
 * refreshStartFail.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.amap.api.location.AMapLocation;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface OrderMainContract {

    interface View extends IBaseView {
        void setLocation(AMapLocation aMapLocation);

        void refreshStartSuccess();

        void refreshStartFail();

    }

    interface Model extends BaseModel {
        /**
         * Takes no request code, only the three strings and the callback.
         */
        void startOrder(String orderStatus, String longitude, String latitude, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLocation();

        public abstract void startOrder(String orderStatus, String longitude, String latitude);

    }

}
