/*
 * Sends an old and a new password for the logged-in user and reports the outcome to the view. The
 * loading view is shown before the user ID is read, and the model call carries a callback that
 * dismisses it on either outcome. A successful envelope is then unpacked for its own state and
 * message, and only a passing state reaches editPasswordSuccess.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.EditPasswordContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPasswordPresenter extends EditPasswordContract.Presenter {
    @Override
    public void editPassword(String pOldPassword, String pNewPassword) {
        mView.showLoadingView();
        int CustID = 0;
        // CustID stays 0 when there is no login or the ID is empty; otherwise the ID must parse as
        // an int.
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.editPassword(CustID, pOldPassword, pNewPassword, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(errmsg)) {
                    // Empty error texts are dropped, so a failure with no text only hides the
                    // loading view.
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

                        // There are two levels of success: nResul "1" on the envelope, then state
                        // "00" inside Data. Only both together reach editPasswordSuccess; a failed
                        // envelope shows sMessage instead.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            // The inner message is toasted whatever the state, so the user sees
                            // the server's text whether or not the change went through.
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }

                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.editPasswordSuccess();
                            }

                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only printed; the loading view was already
                        // dismissed above, so the screen is left without feedback.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
