/*
 * Sends transaction "U1034" with the customer ID, order ID and pComplainTable, keyed by the MD5 of
 * the code plus the getDate timestamp. The Gson JSON is posted through OkHttp, and callback
 * receives the server response.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.TouSuOnBean;
import com.dorvivia.yueyue.mvp.contract.TouSuContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class TouSuModel implements TouSuContract.Model {

    private Gson mGson = new Gson();
    @Override
    public void touSu(int pCustID, String pOrderID, String pComplainTable, HttpCallback callback) {

        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "U1034"+transType1;
            String transKey = EncryptionHelper.md5(transType);

            // pComplainTable is put into the bean as given; any structure it carries is already
            // encoded in the string by the caller.
            TouSuOnBean mBean = new TouSuOnBean("U1034", transKey, transType1, pCustID, pOrderID, pComplainTable);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, callback);;

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
