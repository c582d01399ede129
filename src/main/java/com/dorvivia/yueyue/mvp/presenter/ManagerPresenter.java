/*
 * Loads a member list together with three counts, sumCount, directCount and indirectCount, for the
 * logged-in customer. A loading view is shown before the model call. Both callbacks dismiss it and
 * complete the pull-to-refresh before doing anything else, so every reply clears both indicators.
 * A reply whose nResul is "1" is unwrapped from Data into beans; any other result shows sMessage.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.ManagerOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.ManagerContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerPresenter extends ManagerContract.Presenter {


    /**
     * One Gson per presenter, built in the instance initializer and reused for every list entry.
     */
    private Gson mGson;

    {
        mGson = new Gson();
    }

    @Override
    public void getHuiYuanList(final PullToRefreshListView mListView) {

        // CustID stays 0 without a login or with an empty ID; a non-numeric ID throws from
        // parseInt, and then the loading view is not shown.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        // Every callback path dismisses this before parsing, so a JSON error later does not leave
        // the view loading.
        mView.showLoadingView();
        mModel.getHuiYuanList(CustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                mListView.onRefreshComplete();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();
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
                            // All three counts must exist in Data or getString throws into the
                            // catch. They reach the view as strings, so a numeric 12 becomes "12".
                            String sumCount = mDataJson.getString("sumCount");
                            String directCount = mDataJson.getString("directCount");
                            String indirectCount = mDataJson.getString("indirectCount");
                            // The empty-string default for a missing dataList makes the JSONArray
                            // constructor throw, so the view then gets neither the list nor the
                            // counts.
                            String datalist = "";
                            if(mDataJson.has("dataList")){
                                 datalist = mDataJson.getString("dataList");
                            }
                            JSONArray array = new JSONArray(datalist);
                            List<ManagerOutBean> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                ManagerOutBean loginInfo = mGson.fromJson(array.getString(i), ManagerOutBean.class);
                                list.add(loginInfo);
                            }
                            mView.getHuiYuanList(sumCount, directCount, indirectCount, list);
                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged; the loading view and refresh were
                        // already cleared above.
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
