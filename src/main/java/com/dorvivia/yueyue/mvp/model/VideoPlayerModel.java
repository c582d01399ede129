/*
 * Sends two kinds of signed request. crestFile posts "U1047" with a file URL and is built exactly
 * like the one in SettingUserReturnModel. applyService picks "U1014" or "U1062" by type and posts
 * the video and thumbnail URLs. Every request hashes its code joined to a fresh getDate timestamp
 * into transKey and reports only through the given callback.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.ApplyServiceOnBean;
import com.dorvivia.yueyue.bean.CreatFileOnBean;
import com.dorvivia.yueyue.mvp.contract.VideoPlayerContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class VideoPlayerModel implements VideoPlayerContract.Model {

    private Gson mGson = new Gson();
    @Override
    public void crestFile(int pCustID, String pFileUrl, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "U1047"+transType1;
            String transKey = EncryptionHelper.md5(transType);

            CreatFileOnBean mBean = new CreatFileOnBean("U1047", transKey, transType1, pCustID, pFileUrl);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, callback);;

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void applyService(int pCustID, String pVideoUrl, String pVideoImgUrl, int type, HttpCallback callback) {
        try {
            if(type == 1){
                long transType1 = EncryptionHelper.getDate();
                String transType = "U1014"+transType1;
                String transKey = EncryptionHelper.md5(transType);

                ApplyServiceOnBean mBean = new ApplyServiceOnBean("U1014", transKey, transType1, pCustID, pVideoUrl, pVideoImgUrl);
                String mStr = mGson.toJson(mBean);
                OkHttp.post(mStr, callback);;
            }else if(type ==2){
                long transType1 = EncryptionHelper.getDate();
                String transType = "U1062"+transType1;
                String transKey = EncryptionHelper.md5(transType);

                ApplyServiceOnBean mBean = new ApplyServiceOnBean("U1062", transKey, transType1, pCustID, pVideoUrl, pVideoImgUrl);
                String mStr = mGson.toJson(mBean);
                OkHttp.post(mStr, callback);;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
