/*
 * Fetches a paged friend list and one servant's details for the logged-in customer and passes the
 * parsed beans to the view. Both requests take CustID from WholeConfig.mLoginBean, with 0 as the
 * default, and read the same reply format: an nResul of "1" means Data holds an object whose
 * dataList array is converted entry by entry with Gson. getFriend shows no loading view and only
 * stops the pull-to-refresh list, while getInfo shows and hides the loading view. A JSON error is
 * printed and leaves the view with neither a success call nor a toast.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.MindOutBean;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.MindContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MindPresenter extends MindContract.Presenter {
    /**
     * Reused by both callbacks to convert each dataList entry into its bean type.
     */
    private Gson mGson = new Gson();

    @Override
    public void getFriend(String pageSize, String pageIndex,final PullToRefreshListView mListView) {
        int CustID = 0;
        // No login gives CustID 0. A non-numeric stored ID makes parseInt throw before the request
        // starts.
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }


        // Unlike getInfo, no loading view is shown here. The list's own refresh indicator is the
        // only progress shown, and both callbacks stop it first.
        mModel.getFriend(CustID, pageSize, pageIndex, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mListView.onRefreshComplete();
                if (!TextUtils.isEmpty(errmsg))
                    mView.showToast(errmsg);
            }

            @Override
            public void onSuccess(String response) {
                mListView.onRefreshComplete();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");

                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {

                            JSONObject mDataJson = new JSONObject(data);
                            // A missing dataList leaves an empty string, which new JSONArray
                            // rejects, so the catch block runs and getFriendSuccess is skipped.
                            String dataList = "";
                            if (mDataJson.has("dataList")) {
                                dataList = mDataJson.getString("dataList");
                            }
                            // pageCount and rowCount are read after dataList. If either key is
                            // missing, getString throws and the whole page is dropped.
                            String pageCount = mDataJson.getString("pageCount");
                            String rowCount = mDataJson.getString("rowCount");

                            JSONArray array = new JSONArray(dataList);
                            List<MindOutBean> list = new ArrayList<MindOutBean>();
                            for (int i = 0; i < array.length(); i++) {
                                MindOutBean loginInfo = mGson.fromJson(array.getString(i), MindOutBean.class);
                                // An entry that Gson parses to null, such as a JSON null, is
                                // skipped, so the list can be shorter than the array. getInfo, by
                                // contrast, adds every parse.
                                if (loginInfo!=null)list.add(loginInfo);
                            }
                            mView.getFriendSuccess(list,pageCount, rowCount);
                        } else if (!TextUtils.isEmpty(mMessage)) {
                            mView.showToast(mMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void getInfo(String pServantCustID) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        // The loading view is shown before the request, and each callback dismisses it before
        // checking the reply.
        mView.showLoadingView();
        mModel.getInfo(CustID, pServantCustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();

                if (!TextUtils.isEmpty(errmsg))
                    mView.showToast(errmsg);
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
                            String datalist = "";
                            if (mDataJson.has("dataList")) {
                                datalist = mDataJson.getString("dataList");
                            }
                            JSONArray array = new JSONArray(datalist);
                            List<OtherInforOutBean> list = new ArrayList<OtherInforOutBean>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each entry is parsed in order, so the list holds one parse per
                                // entry; with an empty array the list is
                                // empty.
                                OtherInforOutBean loginInfo = mGson.fromJson(array.getString(i), OtherInforOutBean.class);
                                list.add(loginInfo);
                            }
                            // An empty dataList array gives an empty list, which is still
                            // delivered as a success.
                            mView.getInfoSuccess(list);
                        } else if (!TextUtils.isEmpty(mMessage)) {
                            mView.showToast(mMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
