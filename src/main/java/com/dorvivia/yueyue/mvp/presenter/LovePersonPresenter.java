/*
 * Loads one page of contacts for an order and hands them to the view as LovePersonOutBean objects
 * with page and row counts. getlatestContact takes the customer ID from the shared WholeConfig
 * login and passes it, with the order, contact and paging arguments, to the model. Both callbacks
 * first end the pull-to-refresh on the list the caller passed in. A reply whose nResul is "1" is
 * unwrapped from its Data envelope; any other result shows sMessage as a toast.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.LovePersonOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.LovePersonContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LovePersonPresenter extends LovePersonContract.Presenter {

    /**
     * One Gson per presenter, built in the instance initializer before any request can run, then
     * reused to map every dataList entry.
     */
    private Gson mGson;

    {
        mGson = new Gson();
    }

    @Override
    public void getlatestContact(String pOrderID, String pContactID, String pageSize, String pageIndex, final PullToRefreshListView listView) {
        // CustID stays 0 when nobody is logged in or the login ID is empty; a non-numeric ID makes
        // parseInt throw here, before any request is sent.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.getlatestContact(CustID, pOrderID, pContactID, pageSize, pageIndex, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                // Ending the refresh first means the spinner stops even when no toast is shown.
                listView.onRefreshComplete();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                // Done before parsing, so the spinner stops even if the JSON below throws and the
                // view is never called.
                listView.onRefreshComplete();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // getString throws on a missing key, so Data, nResul and sMessage must all
                        // be present or the reply ends in the catch; values are coerced, so a
                        // numeric 1 still reads as "1".
                        JSONObject mJson = new JSONObject(response);
                        //拿到数据data
                        String data = mJson.getString("Data");
                        //拿到结果
                        String mResult = mJson.getString("nResul");
                        //拿到提示信息
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String datalist = mDataJson.getString("dataList");
                            String pageCount = mDataJson.getString("pageCount");
                            String rowCount = mDataJson.getString("rowCount");
                            // dataList is itself JSON array text; an empty array yields an empty
                            // list, which still reaches the view with both counts.
                            JSONArray array = new JSONArray(datalist);
                            List<LovePersonOutBean> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                LovePersonOutBean mInfo = mGson.fromJson(array.getString(i), LovePersonOutBean.class);
                                list.add(mInfo);
                            }
                            mView.refreshViewSucess(list, pageCount, rowCount);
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
