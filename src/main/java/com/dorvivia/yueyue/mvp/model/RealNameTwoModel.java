/*
 * Builds the two bank-card steps as separate requests. getRandom sends name, ID number, card
 * number and phone under U1007. commitInfo sends those plus province, city and branch code under
 * U1015. Code checking is inherited from ForgetPasswordModel, so one object covers sending,
 * checking and submitting.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.BankRandomOnBean;
import com.dorvivia.yueyue.bean.RealNameOnBean;
import com.dorvivia.yueyue.mvp.contract.RealNameTwoContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:实名认证:银行卡预留手机验证码(U1007)、提交实名与银行卡(U1015);校验验证码沿用ForgetPasswordModel的U1004(pType "3")
 */
public class RealNameTwoModel extends ForgetPasswordModel implements RealNameTwoContract.Model {
    private Gson mGson = new Gson();

    @Override
    public void getRandom(int pCustID, String pRealName, String pIDCardNO, String pCardNo, String pPhoneNumber, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1007" + transType1);
            // BankRandomOnBean takes name, ID number, card number and phone in exactly this
            // method's parameter order. Since all four are Strings, a misordered call still
            // compiles.
            BankRandomOnBean mBean = new BankRandomOnBean("U1007", transKey, transType1, pCustID, pRealName, pIDCardNO, pCardNo, pPhoneNumber);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commitInfo(int pCustID, String pRealName, String pIDCardNO, String pProvName, String pCityName, String pCardNo, String pPhoneNumber, String pBranchBankCode, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1015" + transType1);
            // Here province and city sit between the ID number and the card number, unlike in
            // getRandom. Keep the positions aligned with RealNameOnBean's constructor when
            // editing.
            RealNameOnBean mBean = new RealNameOnBean("U1015", transKey, transType1, pCustID, pRealName, pIDCardNO, pProvName, pCityName, pCardNo, pPhoneNumber, pBranchBankCode);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
