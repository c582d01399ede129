/*
 * Turns the payment and wallet actions of a screen into model requests and maps each JSON reply
 * onto view calls. Every method reads the customer ID from the shared login state in WholeConfig,
 * shows the loading view and hands the model a callback, and that callback dismisses the loading
 * view before anything else. A reply counts as accepted only when its nResul field is "1". For the
 * order calls, the Data field is then parsed again as its own object, and its state field must
 * also equal "00". Otherwise the top-level sMessage or the inner message is toasted, and parse
 * errors are only printed.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.PayContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter extends PayContract.Presenter{

    private Gson mGson = new Gson();

    /**
     * Requests an orderString for the given amount, order number and start time. The view receives
     * it through refreshZfbSuccess only when nResul is "1" and the inner state is "00"; otherwise
     * it sees the inner message.
     */
    @Override
    public void getZfbData(String pOrderMoney, String pOrderNo, String mStartTime) {
        mView.showLoadingView();
        // CustID stays 0 when nobody is logged in or the stored ID is empty; otherwise the ID text
        // is parsed as a decimal int. The other methods repeat this rule.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.getZfbData(CustID, pOrderMoney, pOrderNo, mStartTime, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                // Dismissing first clears the spinner on every reply, including empty bodies and
                // bodies that fail to parse below.
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        // All three keys are read before the result is checked, and getString
                        // throws JSONException for a missing key. So a reply without Data goes
                        // straight to the catch, and its sMessage is never shown.
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        // Example: nResul "1" with Data
                        // {"state":"00","message":"","orderString":"abc"} reaches
                        // refreshZfbSuccess("abc"). A reply with nResul "0" and sMessage "fail"
                        // toasts "fail" instead.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            String orderString = mDataJson.getString("orderString");
                            // The inner message is toasted only when state is not "00", unlike
                            // payByYuE and updateByYuE, which toast it before checking state.
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.refreshZfbSuccess(orderString);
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
                        // A malformed body only prints the stack trace, so the view gets no toast
                        // and no success call.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the order ID and start time through the model's payByYuE request. Any non-empty inner
     * message is toasted, and payByYuESuccess follows only for state "00".
     */
    @Override
    public void payByYuE(String pOrderID, String mStartTime) {
        mView.showLoadingView();
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.payByYuE(CustID, pOrderID, mStartTime, new HttpCallback() {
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
                            // The toast comes before the state check. A "00" reply with a message
                            // shows both the toast and the success callback, while any other state
                            // shows only the toast.
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.payByYuESuccess();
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

    /**
     * Same reply handling as payByYuE, but it sends only the order number and reports through
     * updateByYuESuccess.
     */
    @Override
    public void updateByYuE(String pOrderNo) {
        mView.showLoadingView();
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.updateByYuE(CustID, pOrderNo, new HttpCallback() {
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
                                mView.updateByYuESuccess();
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

    /**
     * There is no inner state check here, so nResul "1" alone leads to getWalletInfoSuccess.
     */
    @Override
    public void getWalletInfo() {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.getWalletInfo(CustID, new HttpCallback() {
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
                            // pBalance is passed on as text without numeric parsing. If the key is
                            // absent, getString throws and the view gets no result.
                            String pBalance = mDataJson.getString("pBalance");
                            //钱包余额
                            mView.getWalletInfoSuccess(pBalance);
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
