/*
 * Sends a tiXian request for pMoney on behalf of the logged-in customer and reports the outcome to
 * the view. The customer ID comes from WholeConfig.mLoginBean, or is 0 without a login. A loading
 * view spans the request, and the JSON reply's "nResul" and nested "state" codes choose between a
 * toast and tiXianSuccess.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.TiXianContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianPresenter extends TiXianContract.Presenter {
    @Override
    public void tiXian(String pMoney) {
        // 0 stands for no login or an empty stored ID; a non-empty ID is parsed as a decimal int.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.tiXian(CustID, pMoney, new HttpCallback() {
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
                            // The inner message is shown before the state is checked, so a "00"
                            // reply both toasts it and calls tiXianSuccess.
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if (!TextUtils.isEmpty(state) && state.equals("00")) {
                                mView.tiXianSuccess();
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
