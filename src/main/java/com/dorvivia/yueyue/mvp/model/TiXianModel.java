/*
 * Posts a "U1058" request with the customer ID and the amount string pMoney. As in the other
 * models, transKey is the MD5 of the code joined to the getDate timestamp, both go into a
 * TiXianOnBean, and the Gson output is handed to OkHttp.post.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.TiXianOnBean;
import com.dorvivia.yueyue.mvp.contract.TiXianContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class TiXianModel implements TiXianContract.Model {

    private Gson mGson = new Gson();
    @Override
    public void tiXian(int pCustID, String pMoney, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "U1058"+transType1;
            String transKey = EncryptionHelper.md5(transType);

            TiXianOnBean mBean = new TiXianOnBean("U1058", transKey, transType1, pCustID, pMoney);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, callback);;

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
