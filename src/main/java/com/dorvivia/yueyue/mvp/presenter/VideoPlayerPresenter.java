/*
 * Sends two kinds of request about a video for the logged-in customer and reports each outcome to
 * the view as a boolean. Both methods build the customer ID the same way, using 0 without a login,
 * and show no loading view. A call counts as successful only when the envelope's nResul is "1" and
 * the nested Data object's state is "00". Every other path reports false, including transport
 * failure, an empty body or a parse error, so each request ends in exactly one result call.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.VideoPlayerContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerPresenter extends VideoPlayerContract.Presenter {
    private Gson mGson = new Gson();

    /**
     * Submits pFileUrl to the model; the outcome arrives through creatSuccess.
     */
    @Override
    public void crestFile(String pFileUrl) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.crestFile(CustID, pFileUrl,new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                // False is reported whether or not an error text is present.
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
                            // state and message are both required inside Data; if either is
                            // missing the call throws, and the catch below reports failure.
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            // Example: a Data state of "00" gives true; "01" shows message, if
                            // present, and gives false.
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.creatSuccess(true);
                            }else{
                                if (!TextUtils.isEmpty(message)) {
                                    mView.showToast(message);
                                }
                                mView.creatSuccess(false);
                            }
                        }else {
                            mView.creatSuccess(false);
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        mView.creatSuccess(false);
                        e.printStackTrace();
                    }
                }else {
                    // An empty body counts as failure rather than being ignored.
                    mView.creatSuccess(false);
                }
            }
        });
    }

    /**
     * Passes the video URL, cover image URL and type unchanged to the model, and reports through
     * applySuccess.
     */
    @Override
    public void applyService(String pVideoUrl, String pVideoImgUrl, int type) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.applyService(CustID, pVideoUrl, pVideoImgUrl, type, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.applySuccess(false);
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
                            // Unlike crestFile, message is shown before state is checked, so it
                            // appears on success as well as on failure.
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.applySuccess(true);
                            }else{
                                mView.applySuccess(false);
                            }
                        }else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                            // A non-"1" envelope shows sMessage first, then reports false.
                            mView.applySuccess(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mView.applySuccess(false);
                    }
                }else {
                    mView.applySuccess(false);
                }
            }
        });
    }
}
