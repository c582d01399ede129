/*
 * Sends one request whose transaction code depends on type, using the same ServiceChatOneOnBean
 * shape for both codes. exitChat is inherited from SettingModel.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.ServiceChatOneOnBean;
import com.dorvivia.yueyue.mvp.contract.ServiceChatOneContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:服务者发布(U1052)/修改(U1053)视频聊天;退出发布沿用SettingModel的U1054
 */
public class ServiceChatOneModel extends SettingModel implements ServiceChatOneContract.Model {
    private Gson mGson = new Gson();

    /**
     * type 1发布,2修改
     */
    @Override
    public void startChat(int pCustID, String pMinuteMoney, String pDeclaration, String pCityName, int type, HttpCallback callback) {
        try {
            // Only 2 selects U1053. Any other value, such as 0 or 5, falls back to U1052.
            String code = type == 2 ? "U1053" : "U1052";
            long transType1 = EncryptionHelper.getDate();
            // Hashing the chosen code keeps the key consistent with the code sent in the bean.
            String transKey = EncryptionHelper.md5(code + transType1);
            ServiceChatOneOnBean mBean = new ServiceChatOneOnBean(code, transKey, transType1, pCustID, pMinuteMoney, pDeclaration, pCityName);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
