/*
 * Handles sign-up by phone in three calls: requesting a code, checking it, then registering with
 * phone, password and tjm. Each method passes its arguments to mModel with an HttpCallback and
 * turns the JSON reply into toasts or view callbacks. Replies carry an outer nResul that must
 * equal "1" before the inner Data JSON is read, and an inner state of "00" marks success. None of
 * these calls sends a customer ID.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.mvp.contract.RegisterContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends RegisterContract.Presenter {


    /**
     * Asks for a code for the given phone and type. The reply's inner state is never read, so any
     * message under nResul "1" is shown whether or not the code was sent.
     */
    @Override
    public void getRandom(String phone, String type) {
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
                        // A missing Data, nResul or sMessage key makes getString throw, which
                        // lands in the catch and shows nothing.
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        // When nResul is anything but "1", for example "0", the outer sMessage is
                        // the text shown.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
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
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Checks the entered code. On state "00" the view's registerAfterCheck runs with no toast; any
     * other state shows the inner message explaining the rejection.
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
                                mView.registerAfterCheck();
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
     * Registers the account. Both callback paths call dismissLoadingView first, so the loading
     * state clears before any toast appears.
     */
    @Override
    public void register(String phone, String pwd, String tjm) {
        mModel.register(phone, pwd, tjm, new HttpCallback() {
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
                            // On "00", registerSuccessCallBack runs before the toast, so the view
                            // reacts first. In both branches a non-empty inner message is shown.
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.registerSuccessCallBack();
                                if (!TextUtils.isEmpty(message)) {
                                    mView.showToast(message);
                                }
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
                        // JSON errors are only logged; the loading view has already been dismissed
                        // above.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
