/*
 * One object serves both MainTabContract and FirstContract. It posts requests for personal info, a
 * version check and a token, and it connects to the RongIM chat service. Each HTTP method builds a
 * bean from the transaction code, the time value and its md5 key, then posts the Gson JSON through
 * OkHttp and catches and prints any exception. connectRong does no HTTP work: it hands the
 * caller's token and callback straight to RongIM.connect.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CheckVersionOnBean;
import com.dorvivia.yueyue.bean.NoPareOnBean;
import com.dorvivia.yueyue.mvp.contract.FirstContract;
import com.dorvivia.yueyue.mvp.contract.MainTabContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class MainTabModel implements MainTabContract.Model, FirstContract.Model{

    private Gson mGson;
    public MainTabModel()
    {
        mGson = new Gson();
    }


    @Override
    public void getPersonInfo(int pCustID, HttpCallback mCallBack) {

        try {

            long transType1 = EncryptionHelper.getDate();

            String transType = "S1013"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            // NoPareOnBean carries only the code, key, time value and customer ID. getToken reuses
            // it with a different code.
            NoPareOnBean mBean = new NoPareOnBean("S1013",transKey,transType1,pCustID);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,mCallBack);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkVersion(int pCustID, String pType, HttpCallback callback) {

        try {

            long transType1 = EncryptionHelper.getDate();
            String transType = "S1050"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            // pType is forwarded unchanged as the version check's type field.
            CheckVersionOnBean mBean = new CheckVersionOnBean("S1050",transKey,transType1,pCustID,pType);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 连接融云
     */

    @Override
    public void connectRong(String token,RongIMClient.ConnectCallback callback) {

        // This call is not wrapped in try/catch, unlike the HTTP methods, so anything
        // RongIM.connect throws reaches the caller.
        RongIM.connect(token,callback);

    }

    /**
     * 获取token
     */
    @Override
    public void getToken(int pCustID, HttpCallback callback) {
        try {

            long transType1 = EncryptionHelper.getDate();

            String transType = "U1064"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            NoPareOnBean mBean = new NoPareOnBean("U1064",transKey,transType1,pCustID);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
