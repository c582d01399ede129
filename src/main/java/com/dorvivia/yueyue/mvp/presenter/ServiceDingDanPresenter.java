/*
 * Presenter for the service-order screen: it pages orders of one state into a pull-to-refresh
 * list, and cancels or deletes single orders. All three requests carry the logged-in customer's
 * ID, taken from WholeConfig.mLoginBean or 0 when absent, and parse the same JSON envelope where
 * nResul "1" means success and Data holds the payload. Paging ends the list's refresh animation
 * instead of showing a loading view, while cancel and delete use the view's loading indicator and
 * hand back the order ID they were given. Parse errors are printed and produce no view callback.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.ServiceDingDanContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDingDanPresenter extends ServiceDingDanContract.Presenter {
    /**
     * Reused for every list element parsed into CustorOutOrder.
     */
    private Gson mGson = new Gson();

    /**
     * pageSize and pageIndex go to the model as strings without checks; type is not sent to the
     * model and is passed unchanged to refreshDingDanList along with the page data.
     */
    @Override
    public void getServiceOrder(String pOrderState, String pageSize, String pageIndex, String type,
                                PullToRefreshListView mListView) {

        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        // No loading view here: the caller's PullToRefreshListView supplies the progress indicator
        // and is released in both callbacks.
        mModel.getServiceOrder(CustID, pOrderState, pageSize, pageIndex, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                // Ends the pull-to-refresh state first so the list does not stay in its refreshing
                // state after a failed request.
                mListView.onRefreshComplete();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                // Runs before parsing, so the refresh indicator stops even if the body is empty or
                // malformed.
                mListView.onRefreshComplete();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            // Unlike the detail presenters, dataList, rowCount and pageCount are
                            // all required here; any missing key throws JSONException and the page
                            // is not delivered.
                            String datalist = mDataJson.getString("dataList");
                            String rowCount = mDataJson.getString("rowCount");
                            String pageCount = mDataJson.getString("pageCount");
                            JSONArray array = new JSONArray(datalist);
                            List<CustorOutOrder> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                CustorOutOrder loginInfo = mGson.fromJson(array.getString(i), CustorOutOrder.class);
                                list.add(loginInfo);
                            }
                            // pageCount and rowCount are forwarded as the raw strings from the
                            // server, leaving any numeric conversion to the view.
                            mView.refreshDingDanList(list, pageCount, rowCount,type);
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

    /**
     * Cancels pOrderID; the callback captures the ID so cancleSuccess can name the order that was
     * cancelled.
     */
    @Override
    public void cancleDinDan(String pOrderID) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.cancleDinDan( CustID, pOrderID, new HttpCallback() {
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
                            // message is toasted regardless of state, then cancleSuccess fires
                            // only for state "00"; for example state "01" with a message shows it
                            // and calls nothing else.
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.cancleSuccess(pOrderID);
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

    /**
     * Deletes pOrderID; pOrderType is forwarded to the model unchanged and only pOrderID is
     * returned to the view on success.
     */
    @Override
    public void deleteOrder(String pOrderID, String pOrderType) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.deleteOrder( CustID, pOrderID, pOrderType, new HttpCallback() {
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
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            // Same "00" rule as cancelling: any other state, or an empty one,
                            // produces only the toast.
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.deleteSuccess(pOrderID);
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
