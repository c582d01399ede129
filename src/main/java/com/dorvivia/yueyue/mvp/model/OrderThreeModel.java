/*
 * Adds the S1071 request to the methods inherited from CustorDingDanModel, so one object serves
 * every OrderThreeContract.Model call. The request carries only the customer ID, a timestamp from
 * EncryptionHelper.getDate() and an MD5 key made from the code and that timestamp.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.NoPareOnBean;
import com.dorvivia.yueyue.mvp.contract.OrderThreeContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:已抢订单:仍有效的订单号(S1071);取消沿用CustorDingDanModel的U1025
 */
public class OrderThreeModel extends CustorDingDanModel implements OrderThreeContract.Model {
    private Gson mGson = new Gson();

    @Override
    public void requestHasOrderList(int pCustID, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("S1071" + transType1);
            NoPareOnBean mBean = new NoPareOnBean("S1071", transKey, transType1, pCustID);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            // Failures while building or posting are only printed, and callback is not called from
            // here.
            e.printStackTrace();
        }
    }
}
