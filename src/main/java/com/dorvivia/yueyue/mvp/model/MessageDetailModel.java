/*
 * Fetches a page of messages of a given type, and clears the messages of a given type. Both calls
 * build a MessageOnBean under different transaction codes, with the key taken as the md5 of the
 * code joined with the time value. Each posts its Gson JSON through OkHttp and prints any
 * exception without invoking the callback.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.MessageOnBean;
import com.dorvivia.yueyue.mvp.contract.MessageDetailContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class MessageDetailModel implements MessageDetailContract.Model{

    private Gson mGson;

    public MessageDetailModel()
    {
        mGson = new Gson();
    }

    @Override
    public void getMessage(int  pCustID, String pNewsType, String pPageIndex, HttpCallback callback) {

        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "L1065"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            MessageOnBean mBean = new MessageOnBean("L1065",transKey,transType1,pCustID,pNewsType,pPageIndex);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空通知
     */
    @Override
    public void clearMsg(int pCustID, String pNewsType, HttpCallback callback) {

        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "U1067"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            // Same bean as in getMessage. clearMsg takes no page index, so the bean's page slot
            // gets an empty string.
            MessageOnBean mBean = new MessageOnBean("U1067",transKey,transType1,pCustID,pNewsType,"");

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
