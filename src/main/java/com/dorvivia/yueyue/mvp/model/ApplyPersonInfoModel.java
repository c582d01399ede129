/*
 * Sends a customer's profile fields to the server as one JSON request. commitInfo stamps the
 * request with code U1012 and a key derived from that code and the getDate value, adds the
 * caller's fields, then hands the Gson JSON to OkHttp.post with the caller's callback.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.PersonInfoOnBean;
import com.dorvivia.yueyue.mvp.contract.ApplyPersonInfoContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:提交个人基本信息
 */

public class ApplyPersonInfoModel implements ApplyPersonInfoContract.Model {

    /**
     * One Gson instance, reused by every call on this model.
     */
    private Gson mGson = new Gson();
    @Override
    public void commitInfo(int pCustID, String pName, String pRealName, String pSex, String pDeclaration, String pHeight, String pWeight, String pDateOfBirth, String pVocation, HttpCallback callback) {
        try {
            long transTime = EncryptionHelper.getDate();
            // Uses the same code as the bean's first argument; with transTime 1700 the string
            // passed to md5 is U10121700.
            String transKey = "U1012"+transTime;
            transKey = EncryptionHelper.md5(transKey);

            PersonInfoOnBean mBean = new PersonInfoOnBean("U1012", transKey, transTime, pCustID, pName, pRealName, pSex, pDeclaration, pHeight, pWeight, pDateOfBirth, pVocation);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, callback);
        } catch (Exception e) {
            // An exception thrown before OkHttp.post is only printed, so no request goes out and
            // this method never calls the callback.
            e.printStackTrace();
        }
    }
}
