/*
 * Backs a top-up screen with three wallet requests, each made under the logged-in customer's ID,
 * or 0 when none is held. One creates a recharge order for an amount and type and returns its
 * order number. Another requests the order string for an amount and order number, and the third
 * reads the wallet balance. Each request shows the loading view, and each callback dismisses it.
 * The envelope must carry nResul "1", and the two order calls also require an inner state of "00"
 * before the view gets the result.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.ChongZhiContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ChongZhiPresenter extends ChongZhiContract.Presenter {


    @Override
    public void getZfbData(String pMoney, String pOrderType) {
        // Here the loading view is shown before the customer ID is read, unlike getWalletInfo,
        // which reads the ID first.
        mView.showLoadingView();
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.getZfbData(CustID, pMoney, pOrderType, new HttpCallback() {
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
                        // The outer check only confirms the envelope; whether the order was
                        // created is decided by state below.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            // orderNo is read before state is checked, so Data must contain state,
                            // message and orderNo even when the order failed, or getString throws.
                            String orderNo = mDataJson.getString("orderNo");

                            // State "00" hands orderNo to the view. Any other state shows the
                            // inner message instead, so unlike the cancellation flow, success and
                            // message never both appear.
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.refreshZfbSuccess(orderNo);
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
                        // Malformed JSON or a missing key ends the call with no view result; the
                        // loading view is already gone.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Takes an amount and an order number and returns the orderString found under Data when the
     * envelope and inner state both succeed.
     */
    @Override
    public void getOrderStr(String pOrderMoney, String pOrderNo) {
        mView.showLoadingView();
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.getOrderStr(CustID, pOrderMoney, pOrderNo, new HttpCallback() {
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
                        // An nResul of "1" is required before Data is opened; otherwise only
                        // sMessage is shown.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            // orderString must be present even on a failed state, because it is
                            // read before state is tested.
                            String orderString = mDataJson.getString("orderString");
                            // Only state "00" passes orderString to getOrderStrSuccess; every
                            // other state falls back to the inner message.
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.getOrderStrSuccess(orderString);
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
     * Reads the customer's wallet balance with a single status check and no inner state field.
     */
    @Override
    public void getWalletInfo() {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.getWalletInfo(CustID, new HttpCallback() {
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
                            // The balance is passed on as the raw text of the pBalance key, with
                            // no numeric parsing here.
                            String pBalance = mDataJson.getString("pBalance");

                            mView.getWalletInfoSuccess(pBalance);

                        } else {
                            // When nResul is not "1", the balance is never read and the view is
                            // not told about the wallet at all.
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // A missing pBalance key or malformed JSON ends here, so the view keeps
                        // whatever balance it showed before.
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
