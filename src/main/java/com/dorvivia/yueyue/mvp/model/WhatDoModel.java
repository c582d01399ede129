/*
 * Posts transaction "S1005" with the type string and the logged-in customer's ID, read from the
 * shared WholeConfig.mLoginBean. The key is the MD5 of the code plus the getDate timestamp, and
 * OkHttp.post hands the reply to mCallBack.
 */
package com.dorvivia.yueyue.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.MainDoBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.WhatDoContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class WhatDoModel implements WhatDoContract.Model {

    private Gson mGson = new Gson();
    @Override
    public void getWhatDoInfo(String type, HttpCallback mCallBack) {

        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "S1005"+transType1;
            String transKey = EncryptionHelper.md5(transType);

            // With no login bean or an empty ID, CustID stays 0 and the request is still sent. If
            // the ID is not a number, parseInt throws inside the try, so the request is skipped
            // and only the stack trace is printed.
            int CustID = 0;

            if(WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())){
                CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
            }


            MainDoBean mBean = new MainDoBean("S1005", transKey, transType1, type, CustID);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, mCallBack);;

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
