/*
 * Posts a new-account request built from phone number, password and recommend code. Sending and
 * checking the verification code are inherited from ForgetPasswordModel, so the registration flow
 * uses this one object throughout.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.RegisterOnBean;
import com.dorvivia.yueyue.mvp.contract.RegisterContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:注册(U1002);验证码的发送/校验沿用ForgetPasswordModel的T1009/U1004
 */
public class RegisterModel extends ForgetPasswordModel implements RegisterContract.Model {
    private Gson mGson = new Gson();

    @Override
    public void register(String pPhoneNumber, String pPassword, String pRecommendCode, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1002" + transType1);
            // register has no customer ID to send, so 0 fills that slot. The password goes into
            // the bean exactly as passed in.
            RegisterOnBean mBean = new RegisterOnBean("U1002", transKey, transType1, 0, pPhoneNumber, pPassword, pRecommendCode);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
