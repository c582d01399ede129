/*
 * Starts the order flow at a given position and gets a single device location through the AMap
 * location client. startOrder sends longitude, latitude and city name to mModel. Success needs
 * nResul "1" and an inner state of "00", and every other path inside onSuccess ends in
 * refreshStartFail. getLocation creates a new client, stores it in mLocationClient, and posts each
 * result through MainHandler, where the view is updated and the client is stopped after the first
 * good fix.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.dorvivia.yueyue.mvp.contract.OrderMainContract;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.MainHandler;

import org.json.JSONObject;

public class OrderMainPresenter extends OrderMainContract.Presenter {
    /**
     * Replaced on every getLocation call. The posted runnables read this field when they run, not
     * when they are posted.
     */
    public AMapLocationClient mLocationClient = null;
    private Context mContext;


    public OrderMainPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void startOrder(String pLongitude, String pLatitude, String pCityName) {
        // No loading view is shown for this request. The view learns the outcome only through
        // refreshStartSuccess or refreshStartFail.
        mModel.startOrder(pLongitude, pLatitude, pCityName, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {

                // Both the toast and refreshStartFail depend on a non-empty errmsg, so with an
                // empty one the view gets neither.
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                    mView.refreshStartFail();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");

                        String mResult = mJson.getString("nResul");
                        String sMessage = mJson.getString("sMessage");

                        // Success needs nResul "1" and state "00". A "1" with any other state
                        // shows the inner message, and a result other than "1" shows sMessage;
                        // both then call refreshStartFail.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");

                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.refreshStartSuccess();

                            } else {
                                mView.showToast(message);
                                mView.refreshStartFail();
                            }
                        } else {
                            mView.showToast(sMessage);
                            mView.refreshStartFail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.refreshStartFail();
                    }
                } else {
                    mView.refreshStartFail();
                }
            }
        });
    }

    @Override
    public void getLocation() {
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {    //定位成功

                        // The view receives the location and the client is stopped inside the same
                        // posted runnable, so updates end once the first good fix is handled.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setLocation(aMapLocation);

                                mLocationClient.stopLocation();
                            }
                        });
                    } else {    //定位异常

                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {

                                // On an error the client is stopped only when there is detail
                                // text. With an empty detail nothing is shown and location keeps
                                // running.
                                if (!TextUtils.isEmpty(aMapLocation.getLocationDetail())) {
                                    mView.showToast(aMapLocation.getLocationDetail());

                                    mLocationClient.stopLocation();
                                }
                            }
                        });
                    }
                }
            }
        });
        //启动定位
        mLocationClient.startLocation();
    }
}
