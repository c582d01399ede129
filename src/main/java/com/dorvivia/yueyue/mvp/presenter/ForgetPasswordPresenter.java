/*
 * Drives a phone-based password reset in three server steps: request a verification code, check
 * the code, and set the new password. None of the calls reads the login state; the phone number
 * and code go to the model as given. All three share one reply format: an envelope with nResul "1"
 * for success and sMessage otherwise. On success its Data holds a message and, in the last two
 * steps, a state where "00" means passed. The view advances on editAfterCheck after a passed check
 * and on forgePwdSuccess after a passed reset.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.mvp.contract.ForgetPasswordContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordPresenter extends ForgetPasswordContract.Presenter {
    @Override
    public void getRandom(String phone, String type) {
        // phone and type go to the model unchanged; no loading view is shown, so toasts are the
        // only feedback.
        mModel.getRandom(phone, type, new HttpCallback() {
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
                            // Only message is read from Data, never a state, so any successful
                            // envelope just shows the server's text and the view gets no further
                            // call.
                            JSONObject mDataJson = new JSONObject(data);
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed, leaving the view without any message.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void checkRandom(String phone, String code, String type) {
        // code is the value the user entered; the server decides whether it matches, and its
        // verdict arrives in state.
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
                            // Both message and state must exist in Data, or the JSONException path
                            // runs and the user sees nothing.
                            String state = mDataJson.getString("state");

                            // Here the message is toasted only on failure: state "00" moves on
                            // through editAfterCheck silently, while any other state shows the
                            // message.
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.editAfterCheck();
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
    public void forgetPwd(String phone, String pwd, String code) {
        // pwd is sent together with the same phone and code, so the server can tie the reset to
        // the verified code.
        mModel.forgetPwd(phone, pwd, code, new HttpCallback() {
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

                            // Unlike checkRandom, the message is shown before the state check, so
                            // on "00" the user sees it and then forgePwdSuccess runs.
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.forgePwdSuccess();
                            }
                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed; with no loading view to dismiss, the
                        // screen stays as it was.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
