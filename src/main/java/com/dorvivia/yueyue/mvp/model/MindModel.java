/*
 * Posts two queries: a paged friend list for a customer, and the detail of one servant customer by
 * pServantCustID. Each builds its own bean from the transaction code, the
 * EncryptionHelper.getDate() value and the md5 of the two joined. The bean is then serialized with
 * the shared Gson and posted.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CustorDetiailOnBean;
import com.dorvivia.yueyue.bean.MindOnBean;
import com.dorvivia.yueyue.mvp.contract.MindContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class MindModel implements MindContract.Model{

    private Gson mGson;

    public MindModel()
    {
        mGson = new Gson();
    }

    @Override
    public void getFriend(int pCustID, String pPageSize, String pPageIndex, HttpCallback callback) {

        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "L1032"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            // Page size and index stay strings and reach MindOnBean unchanged.
            MindOnBean mBean = new MindOnBean("L1032",transKey,transType1,pCustID,pPageSize,pPageIndex);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getInfo(int pCustID, String pServantCustID, HttpCallback callback) {

        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "S1033"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            // pServantCustID is a string while pCustID is an int; both go into CustorDetiailOnBean
            // as given.
            CustorDetiailOnBean mBean = new CustorDetiailOnBean("S1033",transKey,transType1,pCustID,pServantCustID);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
