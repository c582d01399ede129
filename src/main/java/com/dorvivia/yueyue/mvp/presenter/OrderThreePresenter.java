/*
 * Backs an order list screen that fetches which orders the logged-in customer already holds and
 * cancels single orders. Each method reads the customer ID from the login in WholeConfig, calls
 * the model, and turns the JSON reply into view calls. Replies share an envelope whose nResul must
 * be "1" before Data is parsed; cancellation also needs Data.state "00" before the view hears of
 * success. The loading view shown at the start is dismissed in both callbacks, and the
 * pull-to-refresh list is ended on both paths too. mView and mModel are inherited from the
 * contract's Presenter base and used without null checks.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.OrderThreeContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderThreePresenter extends OrderThreeContract.Presenter {
    private Context mContext;

    public OrderThreePresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Passes the RobedOrderIDs string from Data to refreshDataState unparsed. The list's refresh
     * spinner is stopped on success and on failure, so a pull-to-refresh gesture never stays stuck
     * waiting.
     */
    @Override
    public void requestHasOrderList(final PullToRefreshListView mListView) {
        mView.showLoadingView();
        // The customer ID stays 0 when nobody is logged in or the login ID is empty; otherwise the
        // ID must be a decimal integer string, since Integer.parseInt throws NumberFormatException
        // on anything else.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.requestHasOrderList(CustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                mListView.onRefreshComplete();
                // Empty failure messages are dropped instead of showing a blank toast.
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
                        // All three envelope keys are required: getString throws JSONException
                        // when one is absent, which goes to the catch block and leaves the view
                        // without any toast. Data is read as text and parsed again below, so it
                        // works whether the server nests it as an object or as JSON text.
                        String data = mJson.getString("Data");
                        final String mResult = mJson.getString("nResul");
                        final String mMessage = mJson.getString("sMessage");
                        // Example: nResul "1" hands Data.RobedOrderIDs straight to the view;
                        // nResul "0" with sMessage "busy" instead shows "busy".
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String RobedOrderIDs = mDataJson.getString("RobedOrderIDs");
                            mView.refreshDataState(RobedOrderIDs);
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
     * Cancels order pOrderID for the current customer. Data.message is toasted whatever the state,
     * and cancleSuccess receives the same pOrderID only when state is "00".
     */
    @Override
    public void cancleDinDan(final String pOrderID) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.cancleDinDan(CustID, pOrderID, new HttpCallback() {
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
                            // Example: state "00" with message "ok" shows "ok" and then calls
                            // cancleSuccess; state "01" shows only its message.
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
}
