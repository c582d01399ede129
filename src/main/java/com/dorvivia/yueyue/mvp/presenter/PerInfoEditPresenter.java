/*
 * Sends profile edits, a file URL and a head image value for the logged-in customer, and maps each
 * JSON reply onto view calls. Each method derives the customer ID from the login state in
 * WholeConfig before calling the model. commitInfo uses the loading view and reports success only
 * through editInfoSuccess. crestFile and updateImage skip the loading view and report a boolean
 * through creatSuccess or imgSuccess on every path, which gives the view a result on failure as
 * well as success. A reply is accepted when nResul is "1" and the inner state parsed from Data is
 * "00".
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.PerInfoEditContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PerInfoEditPresenter extends PerInfoEditContract.Presenter {
    private Gson mGson = new Gson();

    /**
     * Forwards all eight profile fields to the model as given, with no checks here. Any non-empty
     * inner message is toasted, and editInfoSuccess follows only when state is "00".
     */
    @Override
    public void commitInfo(String pName, String pRealName, String pSex, String pDeclaration, String pHeight, String pWeight, String pDateOfBirth, String pVocation) {
        // CustID falls back to 0 when there is no logged-in ID, and a present ID is parsed as a
        // decimal int.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.commitInfo(CustID, pName, pRealName, pSex, pDeclaration, pHeight, pWeight, pDateOfBirth, pVocation, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                // Dismissed before parsing, so the spinner goes away even when the body is empty
                // or malformed.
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
                                mView.editInfoSuccess();
                            }
                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body only prints the stack trace, so neither a toast nor
                        // editInfoSuccess reaches the view.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Each callback reports exactly one creatSuccess value. It is true only for nResul "1" with
     * state "00", and false for a transport failure, an empty body, another nResul, another state
     * or a parse error. For example, nResul "1" with state "01" and message "x" toasts "x" and
     * then reports false.
     */
    @Override
    public void crestFile(String pFileUrl) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.crestFile(CustID, pFileUrl, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                // Here false is reported before the error toast, while updateImage toasts first.
                mView.creatSuccess(false);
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
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.creatSuccess(true);
                            } else {
                                if (!TextUtils.isEmpty(message)) {
                                    mView.showToast(message);
                                }
                                mView.creatSuccess(false);
                            }
                        } else {
                            mView.creatSuccess(false);
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error still reports false, so a malformed body yields a result
                        // like any other failure.
                        mView.creatSuccess(false);
                        e.printStackTrace();
                    }
                } else {
                    // An empty body also counts as failure.
                    mView.creatSuccess(false);
                }
            }
        });
    }

    /**
     * Sends the new head image value and reports through imgSuccess with the same true/false rules
     * as crestFile. On a transport failure, a non-empty error text is toasted before false is
     * reported.
     */
    @Override
    public void updateImage(String pHeadImage) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.updateImage(CustID, pHeadImage, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
                mView.imgSuccess(false);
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
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.imgSuccess(true);
                            } else {
                                if (!TextUtils.isEmpty(message)) {
                                    mView.showToast(message);
                                }
                                mView.imgSuccess(false);
                            }
                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                            mView.imgSuccess(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The stack trace is printed first, then false is reported, so the view
                        // still gets an answer for a malformed body.
                        mView.imgSuccess(false);
                    }
                } else {
                    mView.imgSuccess(false);
                }
            }
        });
    }
}
