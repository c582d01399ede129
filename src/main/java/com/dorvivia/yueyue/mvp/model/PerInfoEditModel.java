/*
 * Handles two profile-edit requests. The avatar change is built and posted here. commitInfo is
 * forwarded to a held ApplyPersonInfoModel, because this class already extends
 * SettingUserReturnModel and Java allows only one superclass.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.UpdateImageBean;
import com.dorvivia.yueyue.mvp.contract.PerInfoEditContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:编辑资料:换头像(U1021);提交资料沿用ApplyPersonInfoModel的U1012,建目录沿用SettingUserReturnModel的U1047
 */
public class PerInfoEditModel extends SettingUserReturnModel implements PerInfoEditContract.Model {
    private Gson mGson = new Gson();
    /**
     * Created together with this model and used only by commitInfo, which hands every argument and
     * the callback to it unchanged.
     */
    private ApplyPersonInfoModel mInfoModel = new ApplyPersonInfoModel();

    @Override
    public void updateImage(int pCustID, String pHeadImage, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("U1021" + transType1);
            // pHeadImage is passed as given; nothing here checks that it is non-null or non-empty
            // before posting.
            UpdateImageBean mBean = new UpdateImageBean("U1021", transKey, transType1, pCustID, pHeadImage);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commitInfo(int pCustID, String pName, String pRealName, String pSex, String pDeclaration, String pHeight, String pWeight, String pDateOfBirth, String pVocation, HttpCallback callback) {
        mInfoModel.commitInfo(pCustID, pName, pRealName, pSex, pDeclaration, pHeight, pWeight, pDateOfBirth, pVocation, callback);
    }
}
