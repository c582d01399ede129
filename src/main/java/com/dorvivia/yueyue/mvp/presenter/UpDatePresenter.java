/*
 * Fetches a list of UpdateOnBean records plus a publicText string for the logged-in customer and
 * hands both to the view. The customer ID comes from WholeConfig.mLoginBean, or is 0 without a
 * login. A loading view spans the request, and Data is parsed only when "nResul" is "1"; Gson then
 * turns each array element into a bean in array order.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.UpdateOnBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.UpDateContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpDatePresenter extends UpDateContract.Presenter {
    /**
     * A single Gson instance is reused for every element of every reply.
     */
    private Gson mGson = new Gson();
    @Override
    public void getUpdateData() {
        // Shown before the customer ID is read; both callbacks dismiss it first.
        mView.showLoadingView();
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.getUpdateData(CustID, new HttpCallback() {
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
                            // Data must hold both "dataList" and "publicText". dataList is read as
                            // a string and parsed again as a JSONArray, so an empty array yields
                            // an empty list that is still passed to the view.
                            String dataList = mDataJson.getString("dataList");
                            String publicText = mDataJson.getString("publicText");
                            JSONArray array = new JSONArray(dataList);
                            List<UpdateOnBean> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is taken back out as a JSON string and decoded by
                                // Gson, so an array of three items gives a list of three beans in
                                // the same order.
                                UpdateOnBean loginInfo = mGson.fromJson(array.getString(i), UpdateOnBean.class);
                                list.add(loginInfo);
                            }
                            // Reached for every "nResul" "1" reply; unlike the other presenters,
                            // this reply has no inner state check.
                            mView.getUpdateDataSuccess(list,publicText);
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
