/*
 * Declares a location lookup with an empty model. The presenter's getLocation takes no arguments,
 * and the view answers with setLocation, given an AMapLocation, or with setLocationFail.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.amap.api.location.AMapLocation;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;

public interface ChatTwoContract {
    interface View extends IBaseView{
        void setLocationFail();

        void setLocation(AMapLocation myLocation);
    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getLocation();
    }
}
