/*
 * Posts the S1022 request for one customer ID as JSON through OkHttp. PayModel extends this class,
 * so balance reads on the pay screen use this same method.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.NoPareOnBean;
import com.dorvivia.yueyue.mvp.contract.WalletContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:钱包余额(S1022),支付、充值页也用它查余额
 */
public class WalletModel implements WalletContract.Model {
    private Gson mGson = new Gson();

    @Override
    public void getWalletInfo(int pCustID, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("S1022" + transType1);
            NoPareOnBean mBean = new NoPareOnBean("S1022", transKey, transType1, pCustID);
            // Only the customer ID varies; a failure below is printed and callback is not called.
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
