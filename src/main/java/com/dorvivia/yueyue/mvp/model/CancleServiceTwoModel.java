/*
 * Posts an order cancellation that carries servant IDs, a cancel opinion and a redress amount.
 * cancleOrder keys the U1043 request with md5 of the code plus the getDate value and sends
 * CancleServiceTwoOnBean as Gson JSON via OkHttp.post.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CancleServiceTwoOnBean;
import com.dorvivia.yueyue.mvp.contract.CancleServiceTwoContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:取消订单1
 */

public class CancleServiceTwoModel implements CancleServiceTwoContract.Model {

	private Gson mGson = new Gson();


	@Override
	public void cancleOrder(int pCustID, String pOrderID, String pServantIDs, String pCustCancelOpinion, String pCustRedressMoney, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "U1043"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			// pServantIDs and pCustRedressMoney are strings forwarded as given; no parsing or
			// amount check occurs here.
			CancleServiceTwoOnBean mBean = new CancleServiceTwoOnBean("U1043", transKey, transTime, pCustID, pOrderID, pServantIDs, pCustCancelOpinion, pCustRedressMoney);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
