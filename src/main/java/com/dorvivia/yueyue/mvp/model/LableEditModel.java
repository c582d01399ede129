/*
 * Builds keyed requests for fetching all labels and for submitting the user's labels. Each call
 * takes the current time and derives the key as the md5 of the transaction code followed by that
 * time. It then wraps code, key and time in a request bean and posts the bean's Gson JSON with the
 * caller's callback.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.LabelCommitOnBean;
import com.dorvivia.yueyue.bean.NoPareOnBean;
import com.dorvivia.yueyue.mvp.contract.LableEditContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:全部标签(S1019)、提交我的标签(U1020)
 */
public class LableEditModel implements LableEditContract.Model {
    private Gson mGson = new Gson();

    @Override
    public void getAllLabel(int pCustID, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            // The same code and time must go into the bean, or the key will not match the request
            // it travels with.
            String transKey = EncryptionHelper.md5("S1019" + transType1);
            NoPareOnBean mBean = new NoPareOnBean("S1019", transKey, transType1, pCustID);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commitEditLabel(int pCustID, String pLabel, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1020" + transType1);
            LabelCommitOnBean mBean = new LabelCommitOnBean("U1020", transKey, transType1, pCustID, pLabel);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
