/*
 * Presenter for a detail screen that loads a list of OtherInforOutBean records for a given servant
 * ID and follows or unfollows another customer through the inherited model. Each of the three
 * methods reads the logged-in customer's ID from WholeConfig.mLoginBean, shows the view's loading
 * indicator, and hands the model an HttpCallback whose two branches both dismiss that indicator
 * first. Responses share one envelope: nResul equal to "1" means success, Data holds a nested JSON
 * object, and sMessage is toasted otherwise. A JSONException anywhere in parsing is only printed,
 * so the view then gets no success call.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.ServiceDetailFragment2Contract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailFragment2Presenter extends ServiceDetailFragment2Contract.Presenter {
    /**
     * A single Gson instance turns each element of the dataList array into a bean; it is created
     * once per presenter, not once per response.
     */
    private Gson mGson = new Gson();

    @Override
    public void getInfo(String pServantCustID) {
        // Falls back to 0 when no user is logged in or the stored ID is empty; a non-numeric ID
        // makes parseInt throw NumberFormatException before any request is sent.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.getInfo(CustID, pServantCustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                // Dismissed before anything else so the indicator closes on every failure, even
                // when errmsg is empty and no toast is shown.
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
                        // getString throws JSONException if Data, nResul or sMessage is missing,
                        // so all three must be present even on success; the catch below then
                        // swallows it.
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        // Only the exact string "1" counts as success; for example nResul "0"
                        // falls to the else branch and shows sMessage.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            // If dataList is absent this stays "", and new JSONArray("") throws
                            // JSONException, so getInfoSuccess is skipped rather than called with
                            // an empty list.
                            String datalist = "";
                            if (mDataJson.has("dataList")){
                                datalist = mDataJson.getString("dataList");
                            }

                            JSONArray array = new JSONArray(datalist);
                            List<OtherInforOutBean> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is read back as a JSON string and mapped by Gson
                                // onto OtherInforOutBean fields.
                                OtherInforOutBean loginInfo = mGson.fromJson(array.getString(i), OtherInforOutBean.class);
                                list.add(loginInfo);
                            }
                            // The list keeps server order, and a present but empty dataList array
                            // still delivers an empty list.
                            mView.getInfoSuccess(list);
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
     * Follows the customer pFollowCustID on behalf of the logged-in customer; the outcome comes
     * from state and message inside Data, not from nResul alone.
     */
    @Override
    public void guanzhu(String pFollowCustID) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.guanzhu(CustID, pFollowCustID, new HttpCallback() {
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
                            // Both state and message must exist in Data or JSONException skips the
                            // rest; message is toasted whatever state is, so a refusal is still
                            // shown.
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            // guanzhuSuccess fires only when state is exactly "00"; for example
                            // nResul "1" with state "01" shows the message and makes no further
                            // view call.
                            if (!TextUtils.isEmpty(state) && state.equals("00")) {
                                mView.guanzhuSuccess();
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
     * Same flow as guanzhu, but it calls the model's unfollow request and reports
     * cancleguanzhuSuccess on state "00".
     */
    @Override
    public void cancleGuanZhu(String pFollowCustID) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.cancleGuanZhu(CustID, pFollowCustID, new HttpCallback() {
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
                            if (!TextUtils.isEmpty(state) && state.equals("00")) {
                                mView.cancleguanzhuSuccess();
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
