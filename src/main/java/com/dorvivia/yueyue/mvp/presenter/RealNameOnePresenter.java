/*
 * Sends a file URL through crestFile and two images through commitPhoto for the logged-in
 * customer, translating each JSON reply into view calls. Both methods take the customer ID from
 * WholeConfig, and neither shows a loading view. A reply is accepted only when nResul is "1" and
 * the inner state parsed from Data is "00". crestFile reports a boolean on every path, while
 * commitPhoto calls commitSuccess only on acceptance and otherwise just toasts.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.RealNameOneContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameOnePresenter extends RealNameOneContract.Presenter {

    /**
     * Each callback gives creatSuccess exactly one value. It is true only for nResul "1" with
     * state "00", and false for a transport error, an empty body, another nResul, another state or
     * a JSON parse error. Example: nResul "2" with sMessage "denied" reports false and then toasts
     * "denied".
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
                        // Parse errors still report false, so the view gets an answer for every
                        // reply.
                        mView.creatSuccess(false);
                        e.printStackTrace();
                    }
                } else {
                    mView.creatSuccess(false);
                }

            }
        });
    }

    /**
     * Sends both images in one request. A transport failure or an unaccepted reply only shows a
     * toast, and commitSuccess is called nowhere but the accepted path.
     */
    @Override
    public void commitPhoto(String pImage1, String pImage2) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.commitPhoto(CustID, pImage1, pImage2, new HttpCallback() {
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
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            // The inner message is toasted before the state check, so an accepted
                            // reply can show both a toast and commitSuccess.
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.commitSuccess();
                            }
                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors only print the stack trace, leaving the view without a
                        // toast or callback.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
