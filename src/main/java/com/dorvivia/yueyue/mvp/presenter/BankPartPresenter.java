/*
 * Loads one page of bank branch records for a province, city, bank code and branch name filter and
 * hands them to the view. The model makes the request with the logged-in customer's numeric ID and
 * reports back through an HttpCallback. Both outcomes first end the list's pull-to-refresh state
 * and dismiss the loading view. After that, the code either shows a message or delivers the parsed
 * page.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.BankPartOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.BankPartContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankPartPresenter extends BankPartContract.Presenter {

    private Gson mGson = new Gson();

    @Override
    public void getBankBranchList(String pProv, String pCity, String pBankCode, String pBranchBankName, String pageSize,
                                  String pageIndex, final String type, final PullToRefreshListView listview) {
        // CustID stays 0 when no login bean is held or its ID is empty; otherwise the ID text is
        // parsed as a decimal int, so "42" sends 42.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.getBankBranchList(CustID, pProv, pCity, pBankCode, pBranchBankName, pageSize, pageIndex, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                // Refresh completion runs before any check, so the list leaves its refreshing
                // state even when the request fails.
                listview.onRefreshComplete();
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                listview.onRefreshComplete();
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");

                        // Success depends only on the envelope's nResul text being exactly "1";
                        // any other value skips parsing and shows sMessage if it is non-empty.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String dataList = mDataJson.getString("dataList");
                            String pageCount = mDataJson.getString("pageCount");
                            String rowCount = mDataJson.getString("rowCount");
                            JSONArray array = new JSONArray(dataList);
                            List<BankPartOutBean> list = new ArrayList<BankPartOutBean>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each array element is turned back into JSON text and mapped by
                                // Gson; an empty array still delivers an empty list.
                                BankPartOutBean loginInfo = mGson.fromJson(array.getString(i), BankPartOutBean.class);
                                list.add(loginInfo);
                            }
                            // type comes back unchanged so the view can match this page to the
                            // request that asked for it.
                            mView.getBankBranchListSuccess(list, pageCount, rowCount, type);

                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // A missing key or malformed JSON ends here: the refresh and loading
                        // states are already cleared, but the view gets no list and no toast.
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
