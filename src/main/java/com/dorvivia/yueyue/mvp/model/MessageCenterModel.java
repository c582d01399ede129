/*
 * Requests S1048 data for one customer ID by posting a NoPareOnBean as JSON through OkHttp, with
 * the reply going to the caller's HttpCallback.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.NoPareOnBean;
import com.dorvivia.yueyue.mvp.contract.MessageCenterContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:消息中心各类最新一条(S1048)
 */
public class MessageCenterModel implements MessageCenterContract.Model {
    private Gson mGson = new Gson();

    @Override
    public void getFirstNews(int pCustID, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            // The key is the MD5 of the code string followed by the timestamp in decimal: a value
            // of 123 hashes "S1048123". The same transType1 is also placed in the bean.
            String transKey = EncryptionHelper.md5("S1048" + transType1);
            NoPareOnBean mBean = new NoPareOnBean("S1048", transKey, transType1, pCustID);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
