/*
 * Fetches three list kinds for the video chat screen, each as its own JSON POST through OkHttp
 * with an MD5 key of code plus timestamp. Only getPart2Info takes paging input. The detail lookup
 * is inherited from CustorDetailModel.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.ChatPart1OnBean;
import com.dorvivia.yueyue.bean.ChatPart2OnBean;
import com.dorvivia.yueyue.bean.NoPareOnBean;
import com.dorvivia.yueyue.mvp.contract.VideoChatTwoContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:视频聊天列表三页:热门(S1055)、同城分页(L1059)、全部(S1061);详情沿用CustorDetailModel的S1033
 */
public class VideoChatTwoModel extends CustorDetailModel implements VideoChatTwoContract.Model {
    private Gson mGson = new Gson();

    @Override
    public void getPart1Info(int pCustID, String pSearchCity, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("S1055" + transType1);
            // pSearchCity passes through as given; an empty or null city gets no special handling
            // here.
            ChatPart1OnBean mBean = new ChatPart1OnBean("S1055", transKey, transType1, pCustID, pSearchCity);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPart2Info(int pCustID, String pPositionCity, String pLastWaitID, String pageIndex, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("L1059" + transType1);
            // The caller supplies both pLastWaitID and pageIndex on every call; this class stores
            // neither between requests.
            ChatPart2OnBean mBean = new ChatPart2OnBean("L1059", transKey, transType1, pCustID, pPositionCity, pLastWaitID, pageIndex);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPart3Info(int pCustID, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("S1061" + transType1);
            // The third list sends only the customer ID, in the same NoPareOnBean shape as the
            // other single-ID requests.
            NoPareOnBean mBean = new NoPareOnBean("S1061", transKey, transType1, pCustID);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
