/*
 * Sends a shang request with the order ID, pRewordCustID, pRedMoney and pRewardOpinion on behalf
 * of the logged-in customer, then reports the result to the view. The customer ID comes from
 * WholeConfig.mLoginBean, or is 0 without a login. A loading view spans the request, and the
 * reply's outer "nResul" and inner "state" codes decide between a toast and shangSuccess.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.ShangContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangPresenter extends ShangContract.Presenter {

    @Override
    public void shang(String pOrderID, String pRewordCustID, String pRedMoney, String pRewardOpinion) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        // Both callbacks dismiss this first, before looking at the reply.
        mView.showLoadingView();
        mModel.shang(CustID, pOrderID, pRewordCustID, pRedMoney, pRewardOpinion, new HttpCallback() {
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
                        // All three envelope keys must exist; a missing key or a non-JSON body
                        // goes to the catch, which only prints the stack trace.
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            // The inner message is toasted whenever it is non-empty, before the
                            // state check. On state "00" the user therefore sees the server's
                            // message and shangSuccess is also called, while any other state shows
                            // only the message.
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if (!TextUtils.isEmpty(state) && state.equals("00")) {
                                mView.shangSuccess();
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
