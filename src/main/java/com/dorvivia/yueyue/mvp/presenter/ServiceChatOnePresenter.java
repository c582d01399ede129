/*
 * Gets the device position through the AMap location client, then starts or ends a chat service
 * session on the server. getLocation attaches a listener and starts the client. The listener
 * passes each result to MainHandler, and the posted Runnable updates the view and stops the
 * client. startChat and exitChat send the logged-in customer ID from WholeConfig, or 0 when it is
 * absent, to mModel while a loading view is shown. Their replies open the inner Data only when the
 * outer nResul is "1"; a non-empty inner message is then shown, and an inner state of "00"
 * triggers the matching success callback.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.ServiceChatOneContract;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.MainHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceChatOnePresenter extends ServiceChatOneContract.Presenter {

    /**
     * Set by getLocation and read again inside the posted Runnables, which stop whatever client
     * the field holds when they run.
     */
    public AMapLocationClient mLocationClient=null;

    @Override
    public void getLocation() {

        // Built from the application context rather than from mContext itself.
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation aMapLocation) {

                // A null location is ignored, and the client keeps running.
                if (aMapLocation != null) {

                    // Error code 0 is the success case; any other code goes to the error branch.
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // The location goes to the view first, then the client is stopped
                                // so updates end after this fix.
                                mView.setLocation(aMapLocation);
                                mLocationClient.stopLocation();
                            }
                        });

                    } else {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // The detail text of the failed attempt is shown, and the client
                                // is stopped, only when that text is present.
                                if(!TextUtils.isEmpty(aMapLocation.getLocationDetail())){
                                    mView.showToast(aMapLocation.getLocationDetail());
                                    mLocationClient.stopLocation();
                                }
                            }
                        });

                    }

                }

            }
        });
        // Starts after the listener is attached, so results are delivered to it.
        mLocationClient.startLocation();

    }

    /**
     * Offers a chat at the given per-minute price, with declaration, city and type. The loading
     * view is shown before the request and dismissed first in both callbacks.
     */
    @Override
    public void startChat(String pMinuteMoney, String pDeclaration, String pCityName, int type) {
        int CustID = 0;
        if (WholeConfig.mLoginBean!=null&&!TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.startChat(CustID, pMinuteMoney, pDeclaration, pCityName, type, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);

                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            // The message toast comes before the state check. A failed state still
                            // explains itself, and a success shows the message and then calls
                            // startChatSuccess.
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.startChatSuccess();
                            }

                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged; the loading view is already gone.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Ends the session for the current customer. The reply is parsed exactly as in startChat, and
     * state "00" calls exitChatSuccess.
     */
    @Override
    public void exitChat() {
        int CustID = 0;
        if (WholeConfig.mLoginBean!=null&&!TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.exitChat(CustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);

                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.exitChatSuccess();
                            }

                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
