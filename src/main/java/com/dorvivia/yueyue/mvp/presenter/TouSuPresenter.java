/*
 * Sends a touSu request with an order ID and pComplainTable for the logged-in customer and reports
 * the result to the view. The customer ID is read from WholeConfig.mLoginBean, or is 0 when nobody
 * is logged in. A loading view is shown for the request's duration, and the reply's "nResul" and
 * nested "state" codes decide between a toast and touSuSuccess.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.TouSuContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class TouSuPresenter extends TouSuContract.Presenter {

    @Override
    public void touSu(String pOrderID, String pComplainTable) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        // Both callbacks dismiss this before reading the reply, so a failed request also clears
        // it.
        mView.showLoadingView();
        mModel.touSu(CustID, pOrderID, pComplainTable, new HttpCallback() {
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
                        // "Data", "nResul" and "sMessage" must all be present, because getString
                        // throws for a missing key and the catch only prints the stack trace.
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            // The inner message is toasted before the state test. A "00" reply
                            // therefore shows it and also calls touSuSuccess, and any other state
                            // shows only the message.
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if (!TextUtils.isEmpty(state) && state.equals("00")) {
                                mView.touSuSuccess();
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
