/*
 * Loads the logged-in customer's profile and hands it to the view as a LoginOutBean. The reply's
 * Data holds a dataList whose first element is mapped with Gson. Failures only toast their
 * message, and no loading view is used.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.PersonInfoShowContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoShowPresenter extends PersonInfoShowContract.Presenter {
    private Gson mGson = new Gson();

    /**
     * Requests the profile for the customer ID taken from WholeConfig, which stays 0 when there is
     * no logged-in ID.
     */
    @Override
    public void getPersonInfo() {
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
                            // dataList is read as text and parsed as a JSON array. A missing key
                            // or a non-array value ends in the catch with no view call.
                            String datalist = mDataJson.getString("dataList");
                            LoginOutBean mInfo = null;
                            JSONArray array = new JSONArray(datalist);
                            // only the first entry is used
                            if (array.length() > 0) {
                                mInfo = mGson.fromJson(array.getString(0), LoginOutBean.class);
                            }
                            // An empty array leaves mInfo null, and the view is still called with
                            // null, so it has to accept a null profile.
                            mView.refreshPersonInfoSuccess(mInfo);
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
