/*
 * Loads the logged-in user's profile and checks for an app update, passing the first entry of each
 * returned list to the view. Both calls take the user ID from the shared login state and send it
 * through the model with an HttpCallback. Both parse the same envelope: nResul "1" means success,
 * Data is parsed again as an object, and its dataList array is read. Neither call shows or
 * dismisses a loading view, so the UI hears only of data, server messages and errors.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CheckVersionOutBean;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.FirstContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstPresenter extends FirstContract.Presenter {
    /**
     * Used only to map the first dataList element of each reply to a bean.
     */
    private Gson mGson = new Gson();


    @Override
    public void getPersonInfo() {
        // 0 when no one is logged in; otherwise the stored ID must parse as an int, so "7" sends
        // 7.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mModel.getPersonInfo(CustID, new HttpCallback() {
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
                            // dataList is optional here. Without it, the empty text fails to parse
                            // as an array below, so the catch runs and refreshPersonInfoSuccess is
                            // not called.
                            String datalist = "";
                            if (mDataJson.has("dataList")) {
                                datalist = mDataJson.getString("dataList");
                            }


                            LoginOutBean mInfo = null;
                            JSONArray array = new JSONArray(datalist);

                            // Only the first entry is used
                            if (array.length() > 0) {
                                mInfo = mGson.fromJson(array.getString(0), LoginOutBean.class);
                            }

                            // An empty array still reaches the view, with null, so the view must
                            // handle a missing profile.
                            mView.refreshPersonInfoSuccess(mInfo);
                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed; with no loading view in play, the screen
                        // stays as it was.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void checkVersion() {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mModel.checkVersion(CustID, "2", new HttpCallback() {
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
                            // Unlike getPersonInfo, every key here is read with getString, so a
                            // reply missing dataList or any of the four update fields throws and
                            // reaches no view callback.
                            String datalist = mDataJson.getString("dataList");
                            String oVersionNo = mDataJson.getString("oVersionNo");
                            String oUpdateUrl = mDataJson.getString("oUpdateUrl");
                            String oUpdateType = mDataJson.getString("oUpdateType");
                            String oUpdateContent = mDataJson.getString("oUpdateContent");

                            JSONArray array = new JSONArray(datalist);
                            CheckVersionOutBean mInfo = null;

                            // Only the first entry is used
                            if (array.length() > 0) {
                                mInfo = mGson.fromJson(array.getString(0), CheckVersionOutBean.class);
                            }

                            // The version fields come from Data itself, not from the array entry,
                            // and are passed even when dataList is empty. An empty dataList with
                            // oVersionNo present therefore yields a null bean alongside that
                            // version.
                            mView.refreshCheckVersionSuccess(mInfo, oVersionNo, oUpdateUrl, oUpdateType, oUpdateContent);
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
