/*
 * Loads the cancellation messages of an order and lets the logged-in customer agree to that
 * cancellation. Both methods take CustID from WholeConfig.mLoginBean, or 0 when none is set, show
 * the loading view and pass pOrderID to mModel. Each callback hides the loading view before
 * anything else. A reply counts only when its nResul is "1": getCancleMsg then turns each dataList
 * entry into an OperateCancleOutBean, while agreeCancle reads a state and message pair and reports
 * success for state "00".
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.OperateCancleOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.OperateCancleContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperateCanclePresenter extends OperateCancleContract.Presenter {
    /**
     * Used only by getCancleMsg to map dataList entries to beans.
     */
    private Gson mGson = new Gson();

    @Override
    public void getCancleMsg(String pOrderID) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            // parseInt throws NumberFormatException for a non-numeric stored ID, before any
            // request is made.
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mView.showLoadingView();
        mModel.getCancleMsg(CustID, pOrderID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();

                // An empty error message gives no toast, so the only visible effect is the loading
                // view closing.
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
                            // If dataList is missing, the empty string is not a valid JSON array
                            // and parsing throws, so getCancleMsgSuccess is skipped.
                            String dataList = "";
                            if (mDataJson.has("dataList")) {
                                dataList = mDataJson.getString("dataList");
                            }

                            JSONArray array = new JSONArray(dataList);

                            List<OperateCancleOutBean> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                OperateCancleOutBean loginInfo = mGson.fromJson(array.getString(i), OperateCancleOutBean.class);
                                // Every parse is added, including a null from a JSON null entry,
                                // so the list size always equals the array length.
                                list.add(loginInfo);
                            }
                            mView.getCancleMsgSuccess(list);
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
    public void agreeCancle(String pOrderID) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mView.showLoadingView();
        mModel.agreeCancle(CustID, pOrderID, new HttpCallback() {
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
                            String state = mDataJson.getString("state");
                            // state and message must both be present, or getString throws. message
                            // is shown whenever it is non-empty, even if state is not "00".
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }

                            // Only "00" counts as agreement. Any other state leaves the view with
                            // just the toast above, if there was one.
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.agreeCancleSuccess();
                            }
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
