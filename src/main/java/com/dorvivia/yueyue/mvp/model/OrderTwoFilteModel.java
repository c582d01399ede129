/*
 * Backs an order filter with two requests. One fetches the activity options for a given type; the
 * other fetches the first list matching class IDs, a time window and a distance. Both read the
 * customer ID from WholeConfig.mLoginBean, defaulting to 0. Otherwise they follow the usual
 * sequence of transaction code, time value, md5 key, bean, Gson and OkHttp.post.
 */
package com.dorvivia.yueyue.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.MainDoBean;
import com.dorvivia.yueyue.bean.OrderTwoOnBean1;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.OrderTwoFilterContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class OrderTwoFilteModel implements OrderTwoFilterContract.Model {

    private Gson mGson;

    public OrderTwoFilteModel() {
        mGson = new Gson();
    }

    @Override
    public void getWhatDoInfo(String type, HttpCallback mCallBack) {
        try {

            long transType1 = EncryptionHelper.getDate();

            String transType = "S1005" + transType1;
            String transKey = EncryptionHelper.md5(transType);

            int CustID = 0;
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
                CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
            }

            // Argument order differs here: type comes before CustID in MainDoBean.
            MainDoBean mBean = new MainDoBean("S1005", transKey, transType1, type, CustID);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, mCallBack);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestFirstList(String pClassIDs, String pStartTime, String pEndTime, String pDistance, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "S1018" + transType1;
            String transKey = EncryptionHelper.md5(transType);

            // A non-numeric login ID throws here, and the list request is not sent.
            int CustID = 0;
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
                CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
            }

            // The trailing "1" is the same constant on every call; no argument controls it.
            OrderTwoOnBean1 mbean = new OrderTwoOnBean1("S1018", transKey, transType1, CustID, pClassIDs, pStartTime, pEndTime, pDistance, "1");
            String mStr = mGson.toJson(mbean);
            OkHttp.post(mStr, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
