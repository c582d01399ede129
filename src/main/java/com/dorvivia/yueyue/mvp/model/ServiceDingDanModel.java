/*
 * Combines three order operations. The list request is built here, deletion comes from the
 * DinDanDetailModel superclass, and cancellation is delegated to a held CustorDingDanModel, since
 * a class can extend only one parent.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CustorDingDanOnBean;
import com.dorvivia.yueyue.mvp.contract.ServiceDingDanContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:服务者订单列表(L1072);取消沿用CustorDingDanModel的U1025,删除沿用DinDanDetailModel的U1027
 */
public class ServiceDingDanModel extends DinDanDetailModel implements ServiceDingDanContract.Model {
    private Gson mGson = new Gson();
    private CustorDingDanModel mCancleModel = new CustorDingDanModel();

    @Override
    public void getServiceOrder(int pCustID, String pOrderState, String pageSize, String pageIndex, HttpCallback callback) {
        try {
            long transType1 = EncryptionHelper.getDate();
            String transKey = EncryptionHelper.md5("L1072" + transType1);
            // Reuses CustorDingDanOnBean with a different code, so pOrderState, pageSize and
            // pageIndex pass through unchanged as strings.
            CustorDingDanOnBean mBean = new CustorDingDanOnBean("L1072", transKey, transType1, pCustID, pOrderState, pageSize, pageIndex);
            OkHttp.post(mGson.toJson(mBean), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancleDinDan(int pCustID, String pOrderID, HttpCallback callback) {
        mCancleModel.cancleDinDan(pCustID, pOrderID, callback);
    }

    @Override
    public void deleteOrder(int pCustID, String pOrderID, String pOrderType, HttpCallback callback) {
        // Calls the inherited five-argument deleteOrder with 1 fixed as the third argument. Only
        // this four-argument overload is overridden here.
        deleteOrder(pCustID, pOrderID, 1, pOrderType, callback);
    }
}
