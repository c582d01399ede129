/*
 * Posts the login request carrying the phone and key, keyed by the md5 of the transaction code
 * joined with the time value, as in the other models.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.LoginOnBean;
import com.dorvivia.yueyue.mvp.contract.LoginContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class LoginModel implements LoginContract.Model{
    private Gson mGson;
    public LoginModel()
    {
        mGson = new Gson();
    }

    @Override
    public void login(String phone, String key, HttpCallback mCallBack) {
        try {

            long transType1 = EncryptionHelper.getDate();

            String transType = "U1001"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            // The customer ID slot is the literal 0, and login never reads WholeConfig.mLoginBean.
            LoginOnBean mBean = new LoginOnBean("U1001",transKey,transType1,0,phone,key);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,mCallBack);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
