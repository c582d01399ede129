/*
 * Adds two actions to the detail lookup inherited from CustorDetailModel. Both take the current
 * customer ID plus the other party's ID as a String. Each posts a Gson-serialized bean through
 * OkHttp, keyed with an MD5 of its code plus an EncryptionHelper.getDate() value.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.BlackServiceOnBean;
import com.dorvivia.yueyue.bean.CustorApplyChatOnBean;
import com.dorvivia.yueyue.mvp.contract.ServiceDetailFragment1Contract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:服务者详情页视频:拉黑(U1049)、申请视频聊天(U1051);详情沿用CustorDetailModel的S1033
 */
public class ServiceDetailFragment1Model extends CustorDetailModel implements ServiceDetailFragment1Contract.Model {
    private Gson mGson = new Gson();

    @Override
    public void blackService(int pCustID, String pBlackCustID, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1049" + transType1);
            // pBlackCustID is a String while pCustID is an int. The bean receives both as given,
            // with no parsing and no check that they differ.
            BlackServiceOnBean mBean = new BlackServiceOnBean("U1049", transKey, transType1, pCustID, pBlackCustID);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void custorApplyChat(int pCustID, String pServantID, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1051" + transType1);
            // pServantID is forwarded unchanged. A failure while building or posting is only
            // printed, and callback is not called from the catch.
            CustorApplyChatOnBean mBean = new CustorApplyChatOnBean("U1051", transKey, transType1, pCustID, pServantID);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
