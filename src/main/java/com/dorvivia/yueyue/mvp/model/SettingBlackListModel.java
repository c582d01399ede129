/*
 * Builds and posts the signed request for transaction "L1045". A timestamp from
 * EncryptionHelper.getDate is appended to the code and MD5-hashed into transKey. Both values go
 * into a PageOnBean, which Gson serializes for OkHttp.post.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.PageOnBean;
import com.dorvivia.yueyue.mvp.contract.SettingBlackListContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class SettingBlackListModel implements SettingBlackListContract.Model {

    private Gson mGson = new Gson();
    @Override
    public void getBlackInfo(int pCustID, String pageIndex, HttpCallback callback) {

        // If getDate, md5 or serialization throws, the stack trace is printed and this method does
        // not report the failure to callback.
        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "L1045"+transType1;
            String transKey = EncryptionHelper.md5(transType);

            PageOnBean mBean = new PageOnBean("L1045", transKey, transType1, pCustID, pageIndex);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, callback);;

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
