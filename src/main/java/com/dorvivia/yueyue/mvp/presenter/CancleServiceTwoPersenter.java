/*
 * Sends an order cancellation for the chosen servants, with the customer's opinion and a
 * compensation amount, and reports the outcome to the view. The response carries two status
 * levels: the envelope's nResul and an inner state inside Data. Only when both pass, nResul "1"
 * and state "00", is the view told the cancellation succeeded.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.CancleServiceTwoContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CancleServiceTwoPersenter extends CancleServiceTwoContract.Presenter {


    @Override
    public void cancleOrder(String pOrderID, String pServantIDs, String pCustCancelOpinion, String pCustRedressMoney) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        // The loading view is raised before the request, and both callbacks take it down first.
        mView.showLoadingView();
        mModel.cancleOrder(CustID, pOrderID, pServantIDs, pCustCancelOpinion, pCustRedressMoney, new HttpCallback() {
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

                        // nResul "1" means the envelope was accepted; the cancellation result
                        // itself comes from the inner state.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            // The inner message is shown whether or not the state is "00", so a
                            // successful cancel can show a toast and also call cancleSuccess.
                            if (!TextUtils.isEmpty(message)){
                                mView.showToast(message);
                            }
                            // Only state "00" counts as success; any other state, such as "01",
                            // leaves the view with just the message above.
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.cancleSuccess();
                            }

                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Missing state or message keys land here, and the view gets no success
                        // call.
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
