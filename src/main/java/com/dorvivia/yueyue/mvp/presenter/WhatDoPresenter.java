/*
 * Loads category data from the model and chooses the request from a flag. With flag 0 it asks for
 * "allData", turns Data.classList into WhatDoBean objects, reads videoLineCount, and gives both to
 * the view when nResul is "1". With flag 1 it issues a "numberData" request. No customer ID or
 * loading view is involved here.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.WhatDoBean;
import com.dorvivia.yueyue.mvp.contract.WhatDoContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhatDoPresenter extends WhatDoContract.Presenter {

    private Context mContext;
    private Gson mGson = new Gson();

    public WhatDoPresenter(Context context) {
        mContext = context;
    }

    /**
     * Any flag other than 0 or 1 sends no request.
     */
    @Override
    public void getWhatDoInfo(int mFlag) {
        if (mFlag == 0) {
            mModel.getWhatDoInfo("allData", new HttpCallback() {
                @Override
                public void onFailure(String errmsg) {
                    // A null or empty error message shows nothing.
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
                            // Data, classList and videoLineCount are all parsed before nResul is
                            // checked. An unsuccessful response that lacks them throws, so its
                            // sMessage is never shown.
                            JSONObject mJson1 = new JSONObject(data);
                            String classList = mJson1.getString("classList");
                            JSONArray array = new JSONArray(classList);
                            List<WhatDoBean> mWhatBeans = new ArrayList<>();
                            // One WhatDoBean per classList element, kept in array order.
                            for (int i = 0; i < array.length(); i++) {
                                WhatDoBean whatDoBean = mGson.fromJson(array.getString(i), WhatDoBean.class);
                                mWhatBeans.add(whatDoBean);
                            }
                            // videoLineCount is passed on as a string, without conversion.
                            String mVideoCount = mJson1.getString("videoLineCount");
                            if ("1".equals(mResult)) {
                                mView.refreshGridViewData(mWhatBeans, mVideoCount);
                            } else {
                                if (!TextUtils.isEmpty(mMessage)) {
                                    mView.showToast(mMessage);
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged, and the view receives nothing.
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
}
