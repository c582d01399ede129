/*
 * Runs three requests for one order through the inherited mModel: loading a list, committing a
 * comment table and committing video scores. Each one reads the customer ID from the shared
 * WholeConfig.mLoginBean and shows the loading view before the call. Both callback branches
 * dismiss that view first, before any parsing. Every reply uses the same envelope: "nResul",
 * "sMessage" and a "Data" text that is parsed again as JSON.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CancleServiceOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.AppraiseContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppraisePresenter extends AppraiseContract.Presenter {

    /**
     * Used only by getList, to map each list entry to a CancleServiceOutBean.
     */
    private Gson mGson = new Gson();
    @Override
    public void getList(String pOrderID) {

        // CustID defaults to 0 when there is no login bean or its ID is empty. A non-numeric ID
        // throws from parseInt before showLoadingView, because nothing here catches it.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        // It is shown before the call so that both onFailure and onSuccess can pair it with
        // dismissLoadingView.
        mView.showLoadingView();
        mModel.getList(CustID, pOrderID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();

                // Blank error texts are ignored, and then the view only sees the loading view
                // disappear.
                if(!TextUtils.isEmpty(errmsg)){
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();

                // An empty response skips all parsing, so the view is left with only the loading
                // view dismissed.
                if(!TextUtils.isEmpty(response)){
                    try {
                        JSONObject mJson = new JSONObject(response);
                        // "Data" is read as text and parsed a second time below as its own
                        // JSONObject.
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");

                        if(!TextUtils.isEmpty(mResult) && "1".equals(mResult)){

                            JSONObject mDataJson = new JSONObject(data);
                            // "ServantList" is likewise read as text and reparsed as a JSONArray.
                            // A missing key throws JSONException, and no list reaches the view.
                            String datalist = mDataJson.getString("ServantList");
                            JSONArray array = new JSONArray(datalist);

                            List<CancleServiceOutBean> list = new ArrayList<>();
                            // Each element's string is deserialized by Gson. An empty array still
                            // calls refreshGetListSuccess, with an empty list.
                            for (int i = 0; i < array.length(); i++) {
                                CancleServiceOutBean loginInfo = mGson.fromJson(array.getString(i), CancleServiceOutBean.class);
                                list.add(loginInfo);
                            }

                            // The list is delivered in a single call, only after every entry has
                            // been read.
                            mView.refreshGetListSuccess(list);
                        }else{
                            if(!TextUtils.isEmpty(mMessage)){
                                mView.showToast(mMessage);
                            }
                        }

                    }catch (JSONException e){
                        // This is reached after the loading view was already dismissed, so the
                        // screen goes back to idle without any message.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void commit(String pOrderID, String pCommentTable) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mView.showLoadingView();
        // The reply handling here matches commitVideo line for line; only the model call and its
        // arguments differ.
        mModel.commit(CustID, pOrderID, pCommentTable, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();

                if(!TextUtils.isEmpty(errmsg)){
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

                        if(!TextUtils.isEmpty(mResult) && "1".equals(mResult)){
                            JSONObject mDataJson = new JSONObject(data);
                            // Unlike the profile presenter, this shows the inner message whenever
                            // it is non-empty, even on success, and calls commitSuccess only when
                            // state is "00". For example, state "00" with message "ok" gives the
                            // toast and then commitSuccess.
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");

                            if(!TextUtils.isEmpty(message)){
                                mView.showToast(message);
                            }

                            if(!TextUtils.isEmpty(state) && "00".equals(state)){
                                mView.commitSuccess();
                            }

                        }else{
                            if(!TextUtils.isEmpty(mMessage)){
                                mView.showToast(mMessage);
                            }
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void commitVideo(String pOrderID, String pServerScore, String pMatchScore) {

        // Same CustID rule as getList: 0 without a usable login ID, and an uncaught parseInt
        // failure for a non-numeric one.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mView.showLoadingView();
        // pServerScore and pMatchScore are passed to the model as strings and are not checked
        // here.
        mModel.commitVideo(CustID, pOrderID, pServerScore, pMatchScore, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();

                if(!TextUtils.isEmpty(errmsg)){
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

                        if(!TextUtils.isEmpty(mResult) && "1".equals(mResult)){
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");

                            if(!TextUtils.isEmpty(message)){
                                mView.showToast(message);
                            }

                            // Any state other than "00" shows only the message and never calls
                            // commitSuccess.
                            if(!TextUtils.isEmpty(state) && "00".equals(state)){
                                mView.commitSuccess();
                            }

                        }else{
                            if(!TextUtils.isEmpty(mMessage)){
                                mView.showToast(mMessage);
                            }
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
