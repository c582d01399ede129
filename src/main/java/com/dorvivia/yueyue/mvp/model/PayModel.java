/*
 * Builds and posts three payment requests. Each uses its own bean type, is serialized with Gson,
 * is sent through OkHttp.post and is keyed with MD5(code + EncryptionHelper.getDate()).
 * getWalletInfo is inherited from WalletModel, so a pay screen can read the balance and pay
 * through the same object.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.PayUpdateOnBean;
import com.dorvivia.yueyue.bean.YuEPayOnBean;
import com.dorvivia.yueyue.bean.ZfbOnBean;
import com.dorvivia.yueyue.mvp.contract.PayContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:订单/升级支付:支付宝订单串(U1024)、余额付订单(U1030)、余额付升级单(U1037);余额查询沿用WalletModel
 */
public class PayModel extends WalletModel implements PayContract.Model {
    private Gson mGson = new Gson();

    /**
     * pAgreedTime为null时不发送(充值单)
     */
    @Override
    public void getZfbData(int pCustID, String pOrderMoney, String pOrderNo, String pAgreedTime, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1024" + transType1);
            // A plain new Gson() without serializeNulls() leaves null fields out of the JSON. That
            // is why a null pAgreedTime is absent from the request rather than sent as null.
            ZfbOnBean mBean = new ZfbOnBean("U1024", transKey, transType1, pCustID, pOrderMoney, pOrderNo, pAgreedTime);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void payByYuE(int pCustID, String pOrderID, String pAgreedTime, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1030" + transType1);
            // Balance payment sends an order ID and pAgreedTime but no amount, unlike the U1024
            // bean, which carries pOrderMoney and pOrderNo.
            YuEPayOnBean mBean = new YuEPayOnBean("U1030", transKey, transType1, pCustID, pOrderID, pAgreedTime);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateByYuE(int pCustID, String pOrderNo, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1037" + transType1);
            // Only the customer ID and the upgrade order number are sent; there is no agreed-time
            // field in this request.
            PayUpdateOnBean mBean = new PayUpdateOnBean("U1037", transKey, transType1, pCustID, pOrderNo);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
