/*
 * Runs the order-taking screen: it loads the first page and later pages of orders, requests a
 * single order for the logged-in customer, and sends a quit request for that customer. Every reply
 * is a JSON envelope where nResul "1" allows Data to be parsed and Data.state "00" marks the
 * operation as done; other outcomes become toasts. Both list loads feed the view's
 * refreshFirstListSuccess, told apart by a trailing "1" for the first page and "2" for later
 * pages, and both end the supplied pull-to-refresh list on every reply. The order actions take the
 * customer ID from WholeConfig's login, defaulting to 0.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.OrderTwoOutBean1;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.OrderTwoContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTwoPresenter extends OrderTwoContract.Presenter {

    private Context mContext;

    public OrderTwoPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Shared Gson instance used to map every order element of both list replies into
     * OrderTwoOutBean1.
     */
    private Gson mGson = new Gson();

    /**
     * Loads the first page for the given class IDs, time range and distance; the caller's list is
     * passed in only so its refresh state can be ended when the reply arrives.
     */
    @Override
    public void requestFirstList(String pClassIDs, String pStartTime, String pEndTime, String pDistance, final PullToRefreshListView mListView) {
        mModel.requestFirstList(pClassIDs, pStartTime, pEndTime, pDistance, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mListView.onRefreshComplete();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                // The refresh state is ended before any parsing, so it stops even when the reply
                // is empty or malformed.
                mListView.onRefreshComplete();
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            // All six Data keys are required here: getString throws for any
                            // missing one, and the reply is then only logged.
                            String datalist = mDataJson.getString("dataList");
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            String pageCount = mDataJson.getString("pageCount");
                            String rowCount = mDataJson.getString("rowCount");
                            String orderIDs = mDataJson.getString("orderIDs");
                            // Example: nResul "1", state "00", a dataList of two orders and
                            // pageCount "5" give a two-item list passed on with "5" and the tag
                            // "1".
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                ArrayList<OrderTwoOutBean1> list = new ArrayList<>();
                                JSONArray array = new JSONArray(datalist);
                                for (int i = 0; i < array.length(); i++) {
                                    // Elements that Gson maps to null are left out rather than
                                    // added as empty rows.
                                    OrderTwoOutBean1 Info = mGson.fromJson(array.getString(i), OrderTwoOutBean1.class);
                                    if (Info != null) {
                                        list.add(Info);
                                    }
                                }
                                mView.refreshFirstListSuccess(list, pageCount, rowCount, orderIDs, "1");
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

    /**
     * Fetches page pageIndex for the given class IDs; unlike requestFirstList, no time or distance
     * filter is sent, and pageCount, rowCount and orderIDs may be missing from the reply.
     */
    @Override
    public void requestPageList(String pClassIDs, String pageIndex, final PullToRefreshListView mListView) {
        mModel.requestPageList(pClassIDs, pageIndex, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mListView.onRefreshComplete();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mListView.onRefreshComplete();
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String datalist = mDataJson.getString("dataList");
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            // Each optional field is read only when its key name occurs somewhere
                            // in the raw response text, not only inside Data; otherwise an empty
                            // string is passed on to the view.
                            String pageCount = "";
                            if (response.contains("pageCount")) {
                                pageCount = mDataJson.getString("pageCount");
                            }
                            String rowCount = "";
                            if (response.contains("rowCount")) {
                                rowCount = mDataJson.getString("rowCount");
                            }
                            String orderIDs = "";
                            if (response.contains("orderIDs")) {
                                orderIDs = mDataJson.getString("orderIDs");
                            }
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                ArrayList<OrderTwoOutBean1> list = new ArrayList<>();
                                JSONArray array = new JSONArray(datalist);
                                for (int i = 0; i < array.length(); i++) {
                                    OrderTwoOutBean1 Info = mGson.fromJson(array.getString(i), OrderTwoOutBean1.class);
                                    if (Info != null) {
                                        list.add(Info);
                                    }
                                }
                                // The tag "2" lets the view tell this later-page result from
                                // requestFirstList's "1", since both arrive through the same
                                // method.
                                mView.refreshFirstListSuccess(list, pageCount, rowCount, orderIDs, "2");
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

    /**
     * Requests order pOrderID for the current customer. position and btn are not sent to the
     * server; they are handed back unchanged to refreshOrderSuccess, so the view can act on that
     * row and button.
     */
    @Override
    public void requestOrder(final int position, String pOrderID, final Button btn) {
        // The customer ID stays 0 without a login or with an empty ID; a non-numeric ID makes
        // Integer.parseInt throw before any request is sent.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.requestOrder(pOrderID, CustID, new HttpCallback() {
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
                            // Data.message is toasted before the state check, so the user sees the
                            // server's text whether or not the order went through.
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            // Only state "00" counts as success; null, empty or any other code
                            // leaves the row and button untouched.
                            if ("00".equals(state)) {
                                mView.refreshOrderSuccess(position, btn);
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
     * Sends a quit request for the current customer, whose ID is 0 when not logged in. The loading
     * view is shown before the request and dismissed in both callbacks.
     */
    @Override
    public void quitOrder() {
        mView.showLoadingView();
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.quitOrder(CustID, new HttpCallback() {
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
                            // refreshQuitSuccess fires only for state "00", after any Data.message
                            // toast; other states leave the view as it was apart from that toast.
                            if ("00".equals(state)) {
                                mView.refreshQuitSuccess();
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
