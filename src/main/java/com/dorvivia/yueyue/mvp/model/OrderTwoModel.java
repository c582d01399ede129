/*
 * Sends three request kinds by JSON POST through OkHttp, each signed with an MD5 of its code plus
 * a fresh EncryptionHelper.getDate() value. The first-page request is inherited from
 * OrderTwoFilteModel. requestPageList differs from quitOrder and requestOrder: it reads the
 * customer ID from the global login bean instead of taking it as an argument.
 */
package com.dorvivia.yueyue.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.NoPareOnBean;
import com.dorvivia.yueyue.bean.OrderTwoOnBean2;
import com.dorvivia.yueyue.bean.OrderTwoOrderOnBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.OrderTwoContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:抢单大厅:翻页(L1066)、抢单(U1068)、退出抢单(U1069);首页沿用OrderTwoFilteModel的S1018
 */
public class OrderTwoModel extends OrderTwoFilteModel implements OrderTwoContract.Model {
    private Gson mGson = new Gson();

    @Override
    public void requestPageList(String pOrderIDs, String pageIndex, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("L1066" + transType1);
            // 0 is sent when no login bean exists or its ID is empty. For example, mLoginBean null
            // leaves CustID at 0.
            int CustID = 0;
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
                // A non-numeric ID makes Integer.parseInt throw NumberFormatException. The catch
                // below swallows it, so no page request is posted and callback is never called.
                CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
            }
            // pOrderIDs and pageIndex pass through exactly as given; this method does no paging
            // arithmetic or validation.
            OrderTwoOnBean2 mBean = new OrderTwoOnBean2("L1066", transKey, transType1, CustID, pOrderIDs, pageIndex);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void quitOrder(int pCustID, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1069" + transType1);
            NoPareOnBean mBean = new NoPareOnBean("U1069", transKey, transType1, pCustID);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestOrder(String pOrderID, int pCustID, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1068" + transType1);
            OrderTwoOrderOnBean mBean = new OrderTwoOrderOnBean("U1068", transKey, transType1, pCustID, pOrderID);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
