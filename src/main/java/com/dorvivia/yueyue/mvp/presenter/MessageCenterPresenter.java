/*
 * Requests the news list for the logged-in customer and hands it to the view as
 * MessageCenterOutBean objects. A loading view is shown before the model call and dismissed first
 * in both callbacks. A reply whose nResul is "1" leads to getFirstNewsSuccess with the parsed
 * list; other results show sMessage. An empty message or response shows nothing.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.MessageCenterOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.MessageCenterContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterPresenter extends MessageCenterContract.Presenter {

    /**
     * One Gson per presenter, created in the instance initializer and reused for each entry.
     */
    private Gson mGson;

    {
        mGson = new Gson();
    }

    @Override
    public void getFirstNews() {

        // CustID stays 0 without a login or with an empty ID; a non-numeric ID throws from
        // parseInt before the loading view appears.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        // Paired with dismissLoadingView at the top of both callbacks, so parse errors later
        // cannot leave it showing.
        mView.showLoadingView();
        mModel.getFirstNews(CustID, new HttpCallback() {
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
                        //拿到数据data
                        String data = mJson.getString("Data");
                        //拿到结果
                        String mResult = mJson.getString("nResul");
                        //拿到提示信息
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            // A missing dataList leaves an empty string, which the JSONArray
                            // constructor rejects, so the catch runs and the view gets nothing.
                            String datalist = "";
                            if(mDataJson.has("dataList")){
                                datalist = mDataJson.getString("dataList");
                            }
                            JSONArray array = new JSONArray(datalist);

                            List<MessageCenterOutBean> list = new ArrayList<>();
                            // Each entry is turned back into JSON text by getString and mapped by
                            // Gson, keeping server order; an empty array still calls the view with
                            // an empty list.
                            for (int i = 0; i < array.length(); i++) {
                                MessageCenterOutBean loginInfo = mGson.fromJson(array.getString(i), MessageCenterOutBean.class);
                                list.add(loginInfo);
                            }
                            mView.getFirstNewsSuccess(list);
                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged: no toast and no view callback.
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
