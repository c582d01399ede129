/*
 * Handles two steps of a cancellation request on an order: reading the cancellation message, then
 * agreeing to it. Both send a DingDanDetailOnBean that differs only in transaction code. It is
 * keyed by the md5 of the code joined with the time value and posted as Gson JSON.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.DingDanDetailOnBean;
import com.dorvivia.yueyue.mvp.contract.OperateCancleContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class OperateCancleModel implements OperateCancleContract.Model{

    private Gson mGson;

    public OperateCancleModel()
    {
        mGson = new Gson();
    }

    @Override
    public void getCancleMsg(int  pCustID, String pOrderID, HttpCallback callback) {

        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "S1057"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            DingDanDetailOnBean mBean = new DingDanDetailOnBean("S1057",transKey,transType1,pCustID,pOrderID);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void agreeCancle(int pCustID, String pOrderID, HttpCallback callback) {

        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "U1044"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            // Each call reads a fresh value from EncryptionHelper.getDate(), so this key is
            // recomputed rather than shared with getCancleMsg.
            DingDanDetailOnBean mBean = new DingDanDetailOnBean("U1044",transKey,transType1,pCustID,pOrderID);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
