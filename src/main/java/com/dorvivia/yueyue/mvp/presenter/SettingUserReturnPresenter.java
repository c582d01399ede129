/*
 * Sends the user's feedback text with image URLs, and separately registers one file URL, through
 * the contract's model, and reports each outcome to the view. Both methods take the logged-in
 * customer ID from the shared WholeConfig.mLoginBean, or use 0 when there is none. Both then parse
 * the server's JSON envelope in two levels: "nResul" equal to "1" means the request was accepted,
 * and the nested "Data" object's "state" equal to "00" means the operation succeeded. commit
 * brackets its request with a loading view and ends in commitSuccess or a toast. crestFile shows
 * no loading view and reports true or false through creatSuccess instead.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.SettingUserReturnContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingUserReturnPresenter extends SettingUserReturnContract.Presenter {

    @Override
    public void commit(String pBackOpinion, String pImageUrls) {
        // 0 is sent when no user is logged in or the stored ID is empty; otherwise the ID string
        // is parsed as a decimal int.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        // Shown before the request so that each callback can dismiss it as its first step.
        mView.showLoadingView();
        mModel.commit(CustID, pBackOpinion, pImageUrls, new HttpCallback() {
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
                        // getString throws JSONException when "Data", "nResul" or "sMessage" is
                        // absent, so all three keys must be present even in a rejected reply. In
                        // that case the catch only prints the stack trace and the view gets no
                        // toast.
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        // For example, a reply with "nResul" "1" and Data state "00" reaches
                        // commitSuccess, and "nResul" "1" with state "01" toasts the inner
                        // message. Any other nResul toasts the outer sMessage. Data is read as a
                        // string and parsed again, so it may arrive as a nested object or as a
                        // JSON-encoded string.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.commitSuccess();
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

    @Override
    public void crestFile(String pFileUrl) {
        // Uses the same customer ID rule as commit.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.crestFile(CustID, pFileUrl, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                // Each path in both callbacks ends in creatSuccess, and only "nResul" "1" with
                // state "00" passes true. This lets the view leave its waiting state whatever the
                // reply.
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
                        mView.creatSuccess(false);
                        e.printStackTrace();
                    }
                } else {
                    // An empty or null body counts as failure here, whereas commit does nothing
                    // for it.
                    mView.creatSuccess(false);
                }
            }
        });
    }
}
