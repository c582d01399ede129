/*
 * Sends two signed requests that are built the same way: "U1046" from commit and "U1047" from
 * crestFile. The code plus a getDate timestamp is MD5-hashed into transKey and packed into a bean
 * with the customer ID and payload. The shared Gson instance serializes that bean for OkHttp.post.
 * The callback is the only way a result or server reply reaches the caller.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CreatFileOnBean;
import com.dorvivia.yueyue.bean.ReturnBackOnBean;
import com.dorvivia.yueyue.mvp.contract.SettingUserReturnContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class SettingUserReturnModel implements SettingUserReturnContract.Model {

    private Gson mGson = new Gson();
    @Override
    public void commit(int pCustID, String pBackOpinion, String pImageUrls, HttpCallback callback) {
        try {
            // The same transType1 value goes both into the hashed string and into the bean, so the
            // key and the timestamp sent with it always match; reading getDate twice could break
            // that pairing.
            long transType1 = EncryptionHelper.getDate();
            String transType = "U1046"+transType1;
            String transKey = EncryptionHelper.md5(transType);

            ReturnBackOnBean mBean = new ReturnBackOnBean("U1046", transKey, transType1, pCustID, pBackOpinion, pImageUrls);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, callback);;

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void crestFile(int pCustID, String pFileUrl, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "U1047"+transType1;
            String transKey = EncryptionHelper.md5(transType);

            CreatFileOnBean mBean = new CreatFileOnBean("U1047", transKey, transType1, pCustID, pFileUrl);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, callback);;

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
