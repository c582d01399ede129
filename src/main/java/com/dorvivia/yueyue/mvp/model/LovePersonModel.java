/*
 * Requests a page of latest contacts for a customer, order and contact ID. Page size and index
 * travel as strings straight into LovePersonOnBean, with no checks.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.LovePersonOnBean;
import com.dorvivia.yueyue.mvp.contract.LovePersonContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class LovePersonModel implements LovePersonContract.Model {

    private Gson mGson;

    public LovePersonModel()
    {
        mGson = new Gson();
    }

    @Override
    public void getlatestContact(int  pCustID, String pOrderID, String pContactID, String pPageSize, String pPageIndex, HttpCallback mCallBack) {

        try {
            long transType1 = EncryptionHelper.getDate();
            // transKey is the md5 of the code joined with transType1, and both go into the bean.
            String transType = "L1031"+transType1;
            String transKey =EncryptionHelper.md5(transType);
            LovePersonOnBean mBean = new LovePersonOnBean("L1031",transKey,transType1,pCustID,pOrderID,pContactID,pPageSize,pPageIndex);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr,mCallBack);

        } catch (Exception e) {
            e.printStackTrace();
        }



    }
}
