/*
 * Posts a "U1042" request carrying the customer ID, pOrderID, pRewordCustID, pRedMoney and
 * pRewardOpinion. The key is the MD5 of the code joined to the getDate timestamp, and the server's
 * reply reaches the caller only through callback.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.ShangOnBean;
import com.dorvivia.yueyue.mvp.contract.ShangContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class ShangModel implements ShangContract.Model {

    private Gson mGson = new Gson();
    @Override
    public void shang(int pCustID, String pOrderID, String pRewordCustID, String pRedMoney, String pRewardOpinion, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "U1042"+transType1;
            String transKey = EncryptionHelper.md5(transType);

            ShangOnBean mBean = new ShangOnBean("U1042", transKey, transType1, pCustID, pOrderID, pRewordCustID, pRedMoney, pRewardOpinion);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, callback);;

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
