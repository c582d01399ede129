/*
 * Recharge model built from two other models: the order step delegates to UpdateDetailModel, and
 * the payment-string step goes to the inherited five-argument getZfbData.
 */
package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.ChongZhiContract;
import com.dorvivia.yueyue.util.HttpCallback;

/**
 * 功能:充值。下单沿用升级下单U1056(pOrderType "1"),取支付宝订单串沿用PayModel的U1024,余额沿用S1022
 */
public class ChongZhiModel extends PayModel implements ChongZhiContract.Model {
    private UpdateDetailModel mOrderModel = new UpdateDetailModel();

    @Override
    public void getZfbData(int pCustID, String pMoney, String pOrderType, HttpCallback callback) {
        mOrderModel.order(pCustID, pMoney, pOrderType, callback);
    }

    @Override
    public void getOrderStr(int pCustID, String pOrderMoney, String pOrderNo, HttpCallback callback) {
        // Five arguments select PayModel's overload, not the four-argument override above, so this
        // call does not loop back into mOrderModel.
        getZfbData(pCustID, pOrderMoney, pOrderNo, null, callback);
    }
}
