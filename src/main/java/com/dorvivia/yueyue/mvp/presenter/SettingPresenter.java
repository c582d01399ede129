/*
 * Presenter for the settings screen that sends the exitChat request for the logged-in customer and
 * lets the view proceed whatever the server answers. exitChatSuccess is invoked in both callbacks
 * before any parsing, so the view moves on after transport failures, refusals or malformed replies
 * alike; the response afterwards only supplies toast messages.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.SettingContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPresenter extends SettingContract.Presenter {
    @Override
    public void exitChat() {
        // Stays 0 when nobody is logged in, and the request is still sent with that ID.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.exitChat( CustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                // Reported as success even on transport failure, before the error toast is shown.
                mView.exitChatSuccess();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();
                // Called before the body is checked, so an empty or unparsable reply still counts
                // as success for the view.
                mView.exitChatSuccess();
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
                            // The message from Data is toasted for any state value, including ones
                            // other than "00".
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {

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
