/*
 * Requests S1039 data for one customer ID by posting a NoPareOnBean through OkHttp. The key is an
 * MD5 of the code plus an EncryptionHelper.getDate() value.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.NoPareOnBean;
import com.dorvivia.yueyue.mvp.contract.UpDateContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:会员升级等级列表(S1039)
 */
public class UpDateModel implements UpDateContract.Model {
    private Gson mGson = new Gson();

    @Override
    public void getUpdateData(int pCustID, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("S1039" + transType1);
            NoPareOnBean mBean = new NoPareOnBean("S1039", transKey, transType1, pCustID);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            // Printed only; callback is not called for exceptions caught here.
            e.printStackTrace();
        }
    }
}
