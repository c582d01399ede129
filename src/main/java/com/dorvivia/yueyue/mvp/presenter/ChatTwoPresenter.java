/*
 * Starts a single location request with the AMap location client and passes the outcome to the
 * view through MainHandler. A successful fix sets the location and destroys the client. A failure
 * that carries detail text shows that text, marks the location as failed and destroys the client.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.dorvivia.yueyue.mvp.contract.ChatTwoContract;
import com.dorvivia.yueyue.util.MainHandler;

public class ChatTwoPresenter extends ChatTwoContract.Presenter {


    public AMapLocationClient mLocationClient = null;


    @Override
    public void getLocation() {
        // Each call builds a new client and overwrites the field, and the runnables below destroy
        // the client held in the field when they run.
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation aMapLocation) {
                // A null location is ignored, and error code 0 is the only value treated as a fix.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {

                        // The view update and the client teardown are posted through MainHandler
                        // rather than run directly inside the listener.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setLocation(aMapLocation);
                                mLocationClient.onDestroy();
                            }
                        });

                    } else {

                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // When the error detail is empty, no toast, no failure call and no
                                // teardown happen, so the client is not destroyed on this path.
                                if (!TextUtils.isEmpty(aMapLocation.getLocationDetail())) {
                                    mView.showToast(aMapLocation.getLocationDetail());
                                    mView.setLocationFail();
                                    mLocationClient.onDestroy();
                                }

                            }
                        });

                    }
                }
            }
        });
        // The listener is registered before the start call, so the first result has a receiver.
        mLocationClient.startLocation();
    }
}
