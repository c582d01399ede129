/*
 * Gets a location and starts or exits a chat. getLocation ends in setLocation. startChat sends
 * longitude and latitude strings plus a point string and an int time to the model with a request
 * code. exitChat needs only the request code.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.amap.api.location.AMapLocation;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface ServiceChatOneContract {

    interface View extends IBaseView {

        void setLocation(AMapLocation aMapLocation);

        void startChatSuccess();

        void exitChatSuccess();

    }

    interface Model extends BaseModel {

        void startChat(int requestCode, String addressLongitude, String addressLatitude, String point, int time, HttpCallback callback);

        void exitChat(int requestCode, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLocation();

        public abstract void startChat(String longitude, String latitude, String point, int time);

        public abstract void exitChat();

    }

}
