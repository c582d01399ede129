/*
 * Posts transaction "U1056" with the customer ID, amount and pOrderType inside a ChongZhiOnBean.
 * The key is the MD5 hash of "U1056" joined to the getDate timestamp, and the serialized bean and
 * callback go straight to OkHttp.post.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.ChongZhiOnBean;
import com.dorvivia.yueyue.mvp.contract.UpdateDetailContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class UpdateDetailModel implements UpdateDetailContract.Model {

    private Gson mGson = new Gson();
    @Override
    public void order(int pCustID, String pMoney, String pOrderType, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "U1056"+transType1;
            String transKey = EncryptionHelper.md5(transType);

            ChongZhiOnBean mBean = new ChongZhiOnBean("U1056", transKey, transType1, pCustID, pMoney, pOrderType);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, callback);;

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
