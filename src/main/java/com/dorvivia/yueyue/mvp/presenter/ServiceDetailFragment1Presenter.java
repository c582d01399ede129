/*
 * Backs a service-provider detail screen. It loads details about a servant, blocks one, and lets
 * the customer apply to chat with one. Every request sends the logged-in customer ID from
 * WholeConfig.mLoginBean, or 0 when it is absent. Each one shows a loading view before calling
 * mModel and dismisses it first in both callbacks. Replies are read in two levels: the outer
 * nResul must be "1" before the inner Data JSON is parsed. getInfo maps Data's dataList array to
 * OtherInforOutBean objects with the shared Gson, while the other two methods check the inner
 * state for "00".
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.ServiceDetailFragment1Contract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailFragment1Presenter extends ServiceDetailFragment1Contract.Presenter {
    /**
     * One Gson instance is reused for every item of every getInfo reply.
     */
    private Gson mGson =new Gson();

    /**
     * Loads the list for pServantCustID. No state field is checked, so any reply with nResul "1"
     * and a parseable dataList counts as success.
     */
    @Override
    public void getInfo(String pServantCustID) {
        int CustID=0;
        if (WholeConfig.mLoginBean!=null&&!TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID=Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.getInfo(CustID, pServantCustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                // An empty error text is dropped, so the user only sees the loading view vanish.
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }

            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();
                if(!TextUtils.isEmpty(response)){
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if(!TextUtils.isEmpty(mResult)&&"1".equals(mResult)){
                            JSONObject mDataJson=new JSONObject(data);
                            // Without a dataList key the string stays empty, and new JSONArray("")
                            // throws JSONException. The catch then runs and getInfoSuccess is
                            // skipped.
                            String datalist ="";
                            if(mDataJson.has("dataList")){
                                datalist=mDataJson.getString("dataList");
                            }
                            JSONArray array=new JSONArray(datalist);
                            List<OtherInforOutBean> list=new ArrayList<>();
                            // Each element is read back as a string and mapped by Gson. A reply
                            // whose dataList is [] still calls getInfoSuccess, with an empty list.
                            for(int i=0;i<array.length();i++){
                                OtherInforOutBean loginInfo = mGson.fromJson(array.getString(i), OtherInforOutBean.class);
                                list.add(loginInfo);

                            }
                            mView.getInfoSuccess(list);

                        }else{
                            // For any nResul other than "1", only the outer sMessage is shown and
                            // the view keeps its old list.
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
     * Blocks pBlackCustID for the current customer. The inner message is shown before the state is
     * checked, so a success shows it and then calls blackServiceSuccess.
     */
    @Override
    public void blackService(String pBlackCustID) {
        int CustID=0;
        if (WholeConfig.mLoginBean!=null&&!TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID=Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.blackService(CustID, pBlackCustID, new HttpCallback() {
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
                if(!TextUtils.isEmpty(response)){
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if(!TextUtils.isEmpty(mResult)&&"1".equals(mResult)){
                            JSONObject mDataJson=new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                            if(!TextUtils.isEmpty(state)&&"00".equals(state)){
                                mView.blackServiceSuccess();
                            }

                        }else{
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
     * Asks to start a chat with pServantID. Here the loading view is shown before the customer ID
     * is read, and the inner message is shown only when the state is not "00".
     */
    @Override
    public void custorApplyChat(String pServantID) {
        mView.showLoadingView();
        int CustID=0;
        if (WholeConfig.mLoginBean!=null&&!TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID=Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.custorApplyChat(CustID, pServantID, new HttpCallback() {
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
                if(!TextUtils.isEmpty(response)){
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if(!TextUtils.isEmpty(mResult)&&"1".equals(mResult)){
                            JSONObject mDataJson=new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            if(!TextUtils.isEmpty(state)&&"00".equals(state)){

                                // chatMinute is optional in the reply. For example, state "00"
                                // without chatMinute passes "" to the view rather than failing.
                                String chatMinute="";
                                if(mDataJson.has("chatMinute")){
                                    chatMinute= mDataJson.getString("chatMinute");
                                }
                              mView.custorApplyChatSuccess(chatMinute);
                            }else{
                                if(!TextUtils.isEmpty(message)){
                                    mView.showToast(message);
                                }
                            }

                        }else{
                            // Any nResul other than "1" shows the outer sMessage instead.
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged, after the loading view has already been
                        // dismissed.
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
