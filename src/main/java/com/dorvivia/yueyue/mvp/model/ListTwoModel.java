/*
 * Builds and posts three order requests: fetching a list for a customer and order, confirming an
 * order, and cancelling one. Every method takes the long from EncryptionHelper.getDate(), appends
 * it to the transaction code, hashes that string with EncryptionHelper.md5 to get transKey, and
 * wraps code, key, long and arguments in a request bean. The bean is serialized with the shared
 * Gson and the JSON is handed to OkHttp.post with the caller's callback. Any exception in these
 * steps is caught and printed, and the callback is not reached for that call.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CustorCancleDingDanOnBean;
import com.dorvivia.yueyue.bean.ListTwoOnBean;
import com.dorvivia.yueyue.bean.SureOrderOnBean;
import com.dorvivia.yueyue.mvp.contract.ListTwoContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class ListTwoModel implements ListTwoContract.Model{

    private Gson mGson;

    public ListTwoModel()
    {
        mGson = new Gson();
    }

    @Override
    public void getList(int  pCustID, String pOrderID,HttpCallback callback) {

        try {

            long transType1 = EncryptionHelper.getDate();
            // The hashed string is the code followed by the long's decimal digits, and the bean
            // carries transType1 itself next to the key derived from it.
            String transType = "S1023"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            ListTwoOnBean mBean = new ListTwoOnBean("S1023",transKey,transType1,pCustID,pOrderID);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 确认订单
     */
    @Override
    public void sureOrder(int pCustID,String pOrderID,String pCustIDs,HttpCallback callback) {

        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "T1008"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            // pCustIDs is passed through as given, beside the single int pCustID.
            SureOrderOnBean mBean = new SureOrderOnBean("T1008",transKey,transType1,pCustID,pOrderID,pCustIDs);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 取消订单
     */
    @Override
    public void cancleDinDan(int pCustID, String pOrderID, HttpCallback callback) {

        try {

            long transType1 = EncryptionHelper.getDate();
            String transType = "U1025"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            CustorCancleDingDanOnBean mBean = new CustorCancleDingDanOnBean("U1025",transKey,transType1,pCustID,pOrderID);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
