/*
 * Posts one S1040 request for a customer ID. The code, an MD5 key made from that code plus a fresh
 * EncryptionHelper.getDate() value, that same value and the ID go into a NoPareOnBean. Gson turns
 * the bean into the JSON body that OkHttp.post sends, and the reply goes to the caller's callback.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.NoPareOnBean;
import com.dorvivia.yueyue.mvp.contract.ManagerContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:我的团队各等级人数(S1040)
 */
public class ManagerModel implements ManagerContract.Model {
    private Gson mGson = new Gson();

    @Override
    public void getHuiYuanList(int pCustID, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("S1040" + transType1);
            NoPareOnBean mBean = new NoPareOnBean("S1040", transKey, transType1, pCustID);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            // Only printed. The catch does not call callback, so an exception thrown here leaves
            // the caller with no reply.
            e.printStackTrace();
        }
    }
}
