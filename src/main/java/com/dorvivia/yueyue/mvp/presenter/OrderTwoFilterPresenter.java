/*
 * Drives an order filter screen: one method loads the selectable categories, the other fetches the
 * first page of orders matching chosen class IDs, time range and distance. Both parse a JSON
 * envelope whose Data text is parsed again as an object, and use the shared Gson instance to map
 * each array element into a bean. The order request shows a loading view that both of its
 * callbacks dismiss; the category request shows none. Results reach the view through
 * refreshWhatDoInfo and refreshFirstListSuccess, and errors through toasts.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.OrderTwoOutBean1;
import com.dorvivia.yueyue.bean.WhatDoBean;
import com.dorvivia.yueyue.mvp.contract.OrderTwoFilterContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTwoFilterPresenter extends OrderTwoFilterContract.Presenter {
    private Context mContext;

    /**
     * One Gson instance is reused for every array element converted in this presenter.
     */
    private Gson mGson = new Gson();

    public OrderTwoFilterPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * mFlag selects the query sent to the model: 0 requests "allData" and fills the category list,
     * 1 requests "numberData", and any other value sends no request at all.
     */
    @Override
    public void getWhatDoInfo(int mFlag) {
        if (mFlag == 0) {
            mModel.getWhatDoInfo("allData", new HttpCallback() {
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
                            // Data and its classList are parsed before nResul is examined, so a
                            // reply lacking either key ends in the catch block whatever nResul
                            // holds, and no sMessage toast appears.
                            String data = mJson.getString("Data");
                            final String mResult = mJson.getString("nResul");
                            final String mMessage = mJson.getString("sMessage");
                            JSONObject mDataJson = new JSONObject(data);
                            String classList = mDataJson.getString("classList");
                            JSONArray array = new JSONArray(classList);
                            List<WhatDoBean> mWhatBeans = new ArrayList<>();
                            // Each element is taken as JSON text and mapped by Gson, and added
                            // without a null check, unlike the order list below. An empty
                            // classList gives an empty list, which still reaches refreshWhatDoInfo
                            // when nResul is "1".
                            for (int i = 0; i < array.length(); i++) {
                                WhatDoBean whatDoBean = mGson.fromJson(array.getString(i), WhatDoBean.class);
                                mWhatBeans.add(whatDoBean);
                            }
                            if ("1".equals(mResult)) {
                                mView.refreshWhatDoInfo(mWhatBeans);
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
        } else if (mFlag == 1) {
            mModel.getWhatDoInfo("numberData", new HttpCallback() {
                @Override
                public void onFailure(String errmsg) {

                }

                @Override
                public void onSuccess(String response) {

                }
            });
        }
    }

    /**
     * Sends the filter values unchanged to the model; on success the view receives the parsed
     * beans together with pageCount, rowCount and orderIDs as raw strings.
     */
    @Override
    public void requestFirstList(String pClassIDs, String pStartTime, String pEndTime, String pDistance) {
        mView.showLoadingView();
        mModel.requestFirstList(pClassIDs, pStartTime, pEndTime, pDistance, new HttpCallback() {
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
                            // All six Data keys are read with getString before state is checked,
                            // so each must be present even when state reports an error; a missing
                            // one ends in the catch block with no toast.
                            String datalist = mDataJson.getString("dataList");
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            String pageCount = mDataJson.getString("pageCount");
                            String rowCount = mDataJson.getString("rowCount");
                            String orderIDs = mDataJson.getString("orderIDs");
                            // Two levels of success apply: nResul "1" on the envelope, then state
                            // "00" inside Data. A failing state toasts Data.message, a failing
                            // nResul toasts sMessage.
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                ArrayList<OrderTwoOutBean1> list = new ArrayList<>();
                                JSONArray array = new JSONArray(datalist);
                                for (int i = 0; i < array.length(); i++) {
                                    OrderTwoOutBean1 Info = mGson.fromJson(array.getString(i), OrderTwoOutBean1.class);
                                    // Elements Gson maps to null are skipped, so the list can be
                                    // shorter than the array; for example three elements with one
                                    // null give a list of two.
                                    if (Info != null) {
                                        list.add(Info);
                                    }
                                }
                                mView.refreshFirstListSuccess(list, pageCount, rowCount, orderIDs);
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
}
