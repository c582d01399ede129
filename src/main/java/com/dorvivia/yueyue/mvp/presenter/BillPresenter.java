/*
 * Fetches one page of bill entries of a given kind for the logged-in customer and passes the
 * parsed list to the view. The call shows the loading view, and the model's HttpCallback then ends
 * it. Each callback also closes the refresh control: the header for a pull-down refresh, the
 * footer for a load-more. The response envelope is checked before the page's records and counts
 * are mapped.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.BillOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.BillContract;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.weight.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillPresenter extends BillContract.Presenter {

    private Gson mGson = new Gson();
    /**
     * The pattern prints month-day and hour:minute:second with no year, and that text is used as
     * the header's last-updated label.
     */
    SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");

    @Override
    public void getBillDetail(String pType, String pageSize, String pageIndex, final int type, final PullToRefreshView mListView) {
        // Without a stored login ID the request goes out with customer 0.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        // The loading view is shown here, before the request, and only the callbacks below dismiss
        // it.
        mView.showLoadingView();
        mModel.getBillDetail(CustID, pType, pageSize, pageIndex, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                // type 1 marks a pull-down refresh, so the header is closed with a timestamp
                // label; every other value is treated as a load-more and closes the footer.
                if (type == 1) {
                    String time = mDateFormat.format(new Date());
                    mListView.onHeaderRefreshComplete("更新于:" + time);
                } else {
                    mListView.onFooterRefreshComplete();
                }
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();
                if (type == 1) {
                    String time = mDateFormat.format(new Date());
                    mListView.onHeaderRefreshComplete("更新于:" + time);
                } else {
                    mListView.onFooterRefreshComplete();
                }
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");

                        // The records are parsed only when nResul is "1"; otherwise sMessage, if
                        // present, is the only feedback.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            // dataList, pageCount and rowCount must all exist in Data, or
                            // getString throws and the catch below swallows the response.
                            JSONObject mDataJson = new JSONObject(data);
                            String dataList = mDataJson.getString("dataList");
                            String pageCount = mDataJson.getString("pageCount");
                            String rowCount = mDataJson.getString("rowCount");
                            JSONArray array = new JSONArray(dataList);
                            List<BillOutBean> list = new ArrayList<BillOutBean>();
                            for (int i = 0; i < array.length(); i++) {
                                BillOutBean loginInfo = mGson.fromJson(array.getString(i), BillOutBean.class);
                                list.add(loginInfo);
                            }
                            // type is forwarded so the view can tell whether to replace its list
                            // or append to it.
                            mView.getBillDetailSuccess(list, pageCount, rowCount, type);

                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed; the refresh control and loading view were
                        // already reset above.
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
