/*
 * Runs the main tab's requests: the logged-in user's profile, a version check, a chat token, and
 * the connection to the Rong IM service. Each HTTP method takes the customer ID from the shared
 * WholeConfig login, calls the model, and unwraps the reply's Data, nResul and sMessage fields
 * before calling one view method or showing a toast. getToken hands its token to the view and
 * connectRong takes a token string; this presenter never calls one from the other. A successful
 * connection sets the shared WholeConfig.mISLoad flag.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CheckVersionOutBean;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.MainTabContract;
import com.dorvivia.yueyue.util.HttpCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imlib.RongIMClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainTabPresenter extends MainTabContract.Presenter {

    /**
     * Shared by getPersonInfo and checkVersion to map the first dataList entry into a bean.
     */
    private Gson mGson;

    {
        mGson = new Gson();
    }


    @Override
    public void getPersonInfo() {
        // CustID stays 0 without a login or with an empty ID; a non-numeric ID makes parseInt
        // throw before the request.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.getPersonInfo(CustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        //拿到数据data
                        String data = mJson.getString("Data");
                        //拿到结果
                        String mResult = mJson.getString("nResul");
                        //拿到提示信息
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            // If Data has no dataList key, this empty string makes the JSONArray
                            // constructor throw, so the catch runs and the view is not called.
                            String datalist = "";
                            if (mDataJson.has("dataList")) {
                                datalist = mDataJson.getString("dataList");
                            }
                            // Stays null for an empty array, and the view is still called with
                            // that null.
                            LoginOutBean mInfo = null;
                            JSONArray array = new JSONArray(datalist);
                            // only the first entry is used
                            if (array.length() > 0) {
                                mInfo = mGson.fromJson(array.getString(0), LoginOutBean.class);
                            }
                            mView.refreshPersonInfoSuccess(mInfo);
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

    @Override
    public void checkVersion() {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.checkVersion(CustID, "2", new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        //拿到数据data
                        String data = mJson.getString("Data");
                        //拿到结果
                        String mResult = mJson.getString("nResul");
                        //拿到提示信息
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            // Unlike getPersonInfo, dataList is read with getString, so it must
                            // exist. The four version fields must also sit in Data, or the whole
                            // reply is dropped in the catch.
                            String datalist = mDataJson.getString("dataList");
                            String oVersionNo = mDataJson.getString("oVersionNo");
                            String oUpdateUrl = mDataJson.getString("oUpdateUrl");
                            String oUpdateType = mDataJson.getString("oUpdateType");
                            String oUpdateContent = mDataJson.getString("oUpdateContent");
                            // Null when dataList is empty; the four version strings reach the view
                            // either way.
                            CheckVersionOutBean mInfo = null;
                            JSONArray array = new JSONArray(datalist);
                            // only the first entry is used
                            if (array.length() > 0) {
                                mInfo = mGson.fromJson(array.getString(0), CheckVersionOutBean.class);
                            }
                            mView.refreshCheckVersionSuccess(mInfo, oVersionNo, oUpdateUrl, oUpdateType, oUpdateContent);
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

    @Override
    public void connectRong(String token) {
        // These callbacks come from RongIMClient, not HttpCallback. A bad token or a connection
        // error is only logged, so the view hears nothing on failure.
        mModel.connectRong(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.i("pys520", "onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {
                // The flag is set before the module and icon setup and before the view is told, so
                // anything reading it from rongConnected sees true.
                WholeConfig.mISLoad = true;
                InternalModuleManager.getInstance().onLoaded();
                RongIM.getInstance().enableNewComingMessageIcon(true);
                RongIM.getInstance().enableUnreadMessageIcon(true);
                mView.rongConnected();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("pys520", "onError");
            }
        });
    }

    @Override
    public void getToken() {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mModel.getToken(CustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        //拿到数据data
                        String data = mJson.getString("Data");
                        //拿到结果
                        String mResult = mJson.getString("nResul");
                        //拿到提示信息
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            // Data is parsed only to require that it is a JSON object; the result
                            // is discarded, and a non-object Data throws into the catch.
                            new JSONObject(data);
                            // state, message and token are read from the top-level reply next to
                            // nResul, not from Data, so all three must be present there.
                            String state = mJson.getString("state");
                            String message = mJson.getString("message");
                            String token = mJson.getString("token");
                            // Success needs two checks: nResul "1" and then state "00". Any other
                            // state shows message instead of delivering the token.
                            if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                mView.getTokenSuccess(token);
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
}
