/*
 * Inherits SettingUserReturnModel's methods and adds commitPhoto. commitPhoto sends both ID-card
 * images in a single JSON request through OkHttp, keyed with an MD5 of the code plus an
 * EncryptionHelper.getDate() value.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.RealNamePhotoOnBean;
import com.dorvivia.yueyue.mvp.contract.RealNameOneContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:提交身份证照片(U1016);建目录沿用SettingUserReturnModel的U1047
 */
public class RealNameOneModel extends SettingUserReturnModel implements RealNameOneContract.Model {
    private Gson mGson = new Gson();

    @Override
    public void commitPhoto(int pCustID, String pImage1, String pImage2, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1016" + transType1);
            // pImage1 and pImage2 keep their order into the bean, so swapping the arguments swaps
            // the two images in the request.
            RealNamePhotoOnBean mBean = new RealNamePhotoOnBean("U1016", transKey, transType1, pCustID, pImage1, pImage2);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
