/*
 * Posts the U1054 request for one customer ID as JSON through OkHttp. ServiceChatOneModel extends
 * this class, so the same exitChat is also available there.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.NoPareOnBean;
import com.dorvivia.yueyue.mvp.contract.SettingContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:退出视频聊天发布(U1054),设置页退出登录前调用
 */
public class SettingModel implements SettingContract.Model {
    private Gson mGson = new Gson();

    @Override
    public void exitChat(int pCustID, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1054" + transType1);
            // Only the customer ID varies between calls; the code and key follow the fixed
            // pattern.
            NoPareOnBean mBean = new NoPareOnBean("U1054", transKey, transType1, pCustID);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
