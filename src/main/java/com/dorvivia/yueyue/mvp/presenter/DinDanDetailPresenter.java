/*
 * Fetches order detail for the logged-in user and deletes orders, turning each server reply into
 * calls on the view. Every request follows the same path: read the user's numeric ID from the
 * shared login state, show the loading view, call the model with an HttpCallback, then dismiss the
 * loading view on either outcome. A reply is an envelope whose nResul must be "1". Its Data text
 * is parsed again, and for lists each array element is mapped to a bean with Gson. Customer detail
 * and service detail both report through getCustorDetailSuccess; the service one passes no servant
 * list.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.ComplaintListOutBean;
import com.dorvivia.yueyue.bean.OrderListOutBean;
import com.dorvivia.yueyue.bean.ServantListOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.DinDanDetailContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DinDanDetailPresenter extends DinDanDetailContract.Presenter {
    /**
     * Shared by every callback in this class; it only turns single array elements into beans,
     * while org.json parses the envelope and the arrays.
     */
    private Gson mGson = new Gson();

    @Override
    public void getCustorDetail(String pOrderID, String pOrderType) {
        // Stays 0 when no one is logged in or the ID is empty; otherwise the ID text must be a
        // decimal integer, so "42" gives 42.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        // Shown before the request so that both callbacks can dismiss it; each callback does that
        // first, before any parsing that might throw.
        mView.showLoadingView();
        mModel.getCustorDetail(CustID, pOrderID, pOrderType, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                // A null or empty error text still dismisses the loading view, but no toast is
                // shown.
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();
                // An empty body stops here, with the loading view already gone and no further call
                // on the view.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        // getString throws JSONException when any of these three keys is missing,
                        // so all three must be present even in failure replies, or the catch below
                        // swallows the reply.
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");

                        // Only the exact text "1" counts as success; anything else shows sMessage
                        // when it is non-empty.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            // Data is read as text and parsed again, so it must hold a JSON object
                            // with OrderList, ServantList and ComplaintList keys.
                            JSONObject mDataJson = new JSONObject(data);
                            String OrderList = mDataJson.getString("OrderList");

                            String ServantList = mDataJson.getString("ServantList");

                            String ComplaintList = mDataJson.getString("ComplaintList");


                            // Each element is read back as text and decoded on its own, so an
                            // array of two orders yields a two-item list in server order.
                            JSONArray array = new JSONArray(OrderList);
                            List<OrderListOutBean> list = new ArrayList<OrderListOutBean>();
                            for (int i = 0; i < array.length(); i++) {
                                OrderListOutBean loginInfo = mGson.fromJson(array.getString(i), OrderListOutBean.class);
                                list.add(loginInfo);
                            }


                            List<ServantListOutBean> sevantList = new ArrayList<ServantListOutBean>();
                            JSONArray sevantarray = new JSONArray(ServantList);
                            for (int i = 0; i < sevantarray.length(); i++) {
                                ServantListOutBean loginInfo = mGson.fromJson(sevantarray.getString(i), ServantListOutBean.class);
                                sevantList.add(loginInfo);
                            }


                            List<ComplaintListOutBean> complaintList = new ArrayList<ComplaintListOutBean>();
                            JSONArray complaintarray = new JSONArray(ComplaintList);
                            for (int i = 0; i < complaintarray.length(); i++) {
                                ComplaintListOutBean loginInfo = mGson.fromJson(complaintarray.getString(i), ComplaintListOutBean.class);
                                complaintList.add(loginInfo);
                            }


                            // All three lists are built before this single call, so one malformed
                            // array drops the whole reply rather than part of it.
                            mView.getCustorDetailSuccess(list, sevantList, complaintList);
                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Any parse error ends here: it is only printed, the loading view is
                        // already dismissed, and the view gets neither a toast nor data.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void getServiceDetail(String pOrderID, String pOrderType) {
        // Same login lookup as getCustorDetail: 0 when logged out, otherwise the parsed ID.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mView.showLoadingView();
        // Same envelope and flow as getCustorDetail, but only OrderList and ComplaintList are read
        // from Data, so ServantList need not be present.
        mModel.getServiceDetail(CustID, pOrderID, pOrderType, new HttpCallback() {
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
                            String OrderList = mDataJson.getString("OrderList");

                            String ComplaintList = mDataJson.getString("ComplaintList");


                            JSONArray array = new JSONArray(OrderList);
                            List<OrderListOutBean> list = new ArrayList<OrderListOutBean>();
                            for (int i = 0; i < array.length(); i++) {
                                OrderListOutBean loginInfo = mGson.fromJson(array.getString(i), OrderListOutBean.class);
                                list.add(loginInfo);
                            }



                            List<ComplaintListOutBean> complaintList = new ArrayList<ComplaintListOutBean>();
                            JSONArray complaintarray = new JSONArray(ComplaintList);
                            for (int i = 0; i < complaintarray.length(); i++) {
                                ComplaintListOutBean loginInfo = mGson.fromJson(complaintarray.getString(i), ComplaintListOutBean.class);
                                complaintList.add(loginInfo);
                            }


                            // Reuses the customer-detail view callback with null in the servant
                            // slot, so the view must accept a null servant list.
                            mView.getCustorDetailSuccess(list, null, complaintList);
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
     * pOrderID is final so the anonymous callback can hand it back to deleteSuccess and the view
     * knows which order went; type and pOrderType pass to the model unchanged.
     */
    @Override
    public void deleteOrder(final String pOrderID, int type, String pOrderType) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mView.showLoadingView();
        mModel.deleteOrder(CustID, pOrderID, type, pOrderType, new HttpCallback() {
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
                            // Inside a successful envelope, Data carries its own state and
                            // message; both keys must exist, or the catch below swallows the
                            // reply.
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            // The message is toasted whenever it is non-empty, whatever the state,
                            // so the user sees the server's text on success and on refusal alike.
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }

                            // Only a state of exactly "00" counts as deleted. For example, state
                            // "00" with message "ok" toasts ok and then calls deleteSuccess, while
                            // state "01" only toasts its message.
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
