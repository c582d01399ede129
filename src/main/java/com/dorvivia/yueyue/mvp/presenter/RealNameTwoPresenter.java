/*
 * Drives the second real-name step. It requests a verification code for the entered name, ID
 * number, card number and phone, then checks the code the user types, then submits the full
 * identity and bank details. Each method passes its arguments to mModel with an HttpCallback and
 * reports the outcome to mView as toasts or view callbacks. Every reply is read in two levels: the
 * outer nResul must be "1" before the inner Data string is parsed as JSON, and only an inner state
 * of "00" counts as success. The customer ID comes from the shared WholeConfig.mLoginBean.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.RealNameTwoContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameTwoPresenter extends RealNameTwoContract.Presenter {


    /**
     * Requests a code for the given identity and card details. No loading view is shown for this
     * request, so the user sees its outcome only as a toast or the getRandomSuccess callback.
     */
    @Override
    public void getRandom(String pRealName, String pIDCardNO, String pCardNo, String pPhoneNumber) {
        // The ID stays 0 when no one is logged in or the stored ID is empty; otherwise the stored
        // ID string is parsed as a decimal int.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.getRandom(CustID, pRealName, pIDCardNO, pCardNo, pPhoneNumber, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                // An empty error message is dropped, so a failure with no text leaves the screen
                // unchanged.
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // getString throws JSONException when Data, nResul or sMessage is absent,
                        // so a reply missing any of the three goes to the catch below and the view
                        // hears nothing.
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        // nResul "1" means the server handled the request, and the state inside
                        // Data then decides success. For example, nResul "1" with state "01" shows
                        // the inner message, while nResul "0" shows the outer sMessage instead.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                // On success no toast is shown; the view callback alone reports
                                // it.
                                mView.getRandomSuccess();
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
                        // Parse errors are only logged, and the user gets no toast.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Verifies the code the user received, using the same reply rules as getRandom. State "00"
     * hands control to commitAfterCheck on the view, and any other state shows the inner message.
     */
    @Override
    public void checkRandom(String phone, String code, String type) {
        mModel.checkRandom(phone, code, type, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String message = mDataJson.getString("message");
                            String state = mDataJson.getString("state");
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.commitAfterCheck();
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


    /**
     * Submits identity, province, city, card and branch code. The loading view is shown before the
     * request, and each callback dismisses it before anything else, so it also clears when the
     * reply fails to parse.
     */
    @Override
    public void commitInfo(String pRealName, String pIDCardNO, String pProvName, String pCityName, String pCardNo, String pPhoneNumber, String pBranchBankCode) {
        mView.showLoadingView();
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.commitInfo(CustID, pRealName, pIDCardNO, pProvName, pCityName, pCardNo, pPhoneNumber, pBranchBankCode, new HttpCallback() {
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
                            String message = mDataJson.getString("message");
                            String state = mDataJson.getString("state");
                            // Unlike getRandom, the inner message is shown whether or not the
                            // state succeeded. The toast comes before commitSuccess, so on "00"
                            // the user sees the message and then the view advances.
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.commitSuccess();
                            }

                        } else {
                            // Any nResul other than "1" shows the outer sMessage in place of the
                            // inner one.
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
