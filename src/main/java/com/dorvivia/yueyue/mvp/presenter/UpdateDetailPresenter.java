/*
 * Places an order for pMoney and pOrderType on behalf of the logged-in customer and passes the
 * returned orderNo to the view. The customer ID comes from WholeConfig.mLoginBean, or is 0 when
 * nobody is logged in. A loading view spans the request. A reply needs "nResul" "1" and then Data
 * state "00" to reach refreshZfbSuccess; otherwise the inner or outer message is toasted.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.UpdateDetailContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDetailPresenter extends UpdateDetailContract.Presenter {
    @Override
    public void order(String pMoney,String pOrderType) {
        // Shown before the ID is read, and both callbacks dismiss it first.
        mView.showLoadingView();
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.order(CustID, pMoney,pOrderType, new HttpCallback() {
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
                        // ends in the catch, which only prints the stack trace.
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            // "orderNo" is read before the state is tested, so it must be present
                            // even when the state is not "00". Without it getString throws and the
                            // inner message is never shown.
                            String orderNo = mDataJson.getString("orderNo");
                            // Only state "00" passes orderNo to refreshZfbSuccess. Any other
                            // state, for example "01" with a message, shows that message and calls
                            // nothing else on the view.
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.refreshZfbSuccess(orderNo);
                            } else {
                                if (!TextUtils.isEmpty(message)) {
                                    mView.showToast(message);
                                }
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
