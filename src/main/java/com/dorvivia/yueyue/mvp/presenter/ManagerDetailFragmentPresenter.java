/*
 * Fetches one page of a filtered member-detail list and returns beans, page counts and the
 * caller's type value to the view. The customer ID comes from the shared WholeConfig login; level,
 * customer type, name and page index go to the model unchanged. The pull-to-refresh list is
 * completed on every reply, success or failure, before parsing. type is never sent to the model;
 * it is handed back unchanged with the result.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.ManagerDetailOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.ManagerDetailFragmentContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerDetailFragmentPresenter extends ManagerDetailFragmentContract.Presenter {
    /**
     * One Gson per presenter, created in the instance initializer and reused for each dataList
     * entry.
     */
    private Gson mGson;

    {
        mGson = new Gson();
    }

    @Override
    public void getManagerDeetailList(String pLevelValue, String pCustType, String pName, String pageIndex, final PullToRefreshListView mListView, final int type) {
        // CustID stays 0 without a login or with an empty ID; a non-numeric ID makes parseInt
        // throw before the request.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mModel.getManagerDeetailList(CustID, pLevelValue, pCustType, pName, pageIndex, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                // Completing the refresh first stops the spinner whether or not a toast follows.
                mListView.onRefreshComplete();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                // Done before parsing so a JSON error below still stops the spinner.
                mListView.onRefreshComplete();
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
                            // pageCount and rowCount come from the top-level reply, while dataList
                            // comes from Data, so each level must carry its own keys or getString
                            // throws into the catch.
                            String pageCount = mJson.getString("pageCount");
                            String rowCount = mJson.getString("rowCount");
                            // A missing dataList leaves an empty string, which the JSONArray
                            // constructor rejects, so the catch runs and the view is not updated.
                            String datalist = "";
                            if (mDataJson.has("dataList")) {
                                datalist = mDataJson.getString("dataList");
                            }
                            List<ManagerDetailOutBean> list = new ArrayList<>();
                            JSONArray array = new JSONArray(datalist);
                            for (int i = 0; i < array.length(); i++) {
                                ManagerDetailOutBean mInfo = mGson.fromJson(array.getString(i), ManagerDetailOutBean.class);
                                list.add(mInfo);
                            }
                            mView.getManagerDeetailListSuccess(pageCount, rowCount, list, type);
                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged; the view gets neither data nor a
                        // message.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
