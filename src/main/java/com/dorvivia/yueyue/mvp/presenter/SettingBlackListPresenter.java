/*
 * Presenter that pages the logged-in customer's blacklist into a pull-to-refresh list. It shows
 * the loading view and, on both outcomes, dismisses it and ends the list's refresh state before
 * parsing the Data/nResul/sMessage envelope and mapping dataList entries to BlackOutBean with
 * Gson.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.BlackOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.SettingBlackListContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingBlackListPresenter extends SettingBlackListContract.Presenter {
    private Gson mGson = new Gson();

    /**
     * type is not sent to the model; it is passed unchanged to getBlackInfoSuccess together with
     * the page's rowCount and pageCount.
     */
    @Override
    public void getBlackInfo(String pageIndex, String type, PullToRefreshListView listView) {
        // Defaults to 0 unless a logged-in user with a non-empty ID exists; a non-numeric ID
        // throws from parseInt.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.getBlackInfo( CustID, pageIndex, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                // Both the loading view and the list's refresh state are cleared on failure, so
                // neither stays visible.
                listView.onRefreshComplete();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();
                listView.onRefreshComplete();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            // pageCount and rowCount are required; if either is missing,
                            // JSONException skips delivery and only the stack trace is printed.
                            String pageCount = mDataJson.getString("pageCount");
                            String rowCount = mDataJson.getString("rowCount");
                            List<BlackOutBean> list = new ArrayList<>();
                            // dataList is optional here: without it the view still receives an
                            // empty list plus the counts, unlike the detail presenters where a
                            // missing dataList aborts parsing.
                            if(mDataJson.has("dataList")){
                                String datalist = mDataJson.getString("dataList");
                                JSONArray array = new JSONArray(datalist);
                                for (int i = 0; i < array.length(); i++) {
                                    BlackOutBean mInfo = mGson.fromJson(array.getString(i), BlackOutBean.class);
                                    list.add(mInfo);
                                }
                            }
                            mView.getBlackInfoSuccess(list, rowCount, pageCount, type);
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
