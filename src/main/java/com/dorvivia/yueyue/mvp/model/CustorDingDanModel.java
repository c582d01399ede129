/*
 * Lists a customer's orders by state and sends three per-order actions, all through one pattern:
 * md5 of the request code plus the getDate value becomes the key, the code, key, time and IDs go
 * into a bean, and the Gson JSON is posted with OkHttp.post. The three actions share
 * CustorCancleDingDanOnBean. U1025 and U1063 use its five-argument form, and U1026 uses the
 * six-argument form, which adds an order type.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CustorCancleDingDanOnBean;
import com.dorvivia.yueyue.bean.CustorDingDanOnBean;
import com.dorvivia.yueyue.mvp.contract.CustorDingDanContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:顾客正在服务
 */

public class CustorDingDanModel implements CustorDingDanContract.Model {

	private Gson mGson = new Gson();

	@Override
	public void getCustorOrder(int pCustID, String pOrderState, String pageSize, String pageIndex, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "L1029"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			// pOrderState, pageSize and pageIndex are strings sent as given; paging is not
			// validated here.
			CustorDingDanOnBean mBean = new CustorDingDanOnBean("L1029", transKey, transTime, pCustID, pOrderState, pageSize, pageIndex);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancleDinDan(int pCustID, String pOrderID, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "U1025"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			CustorCancleDingDanOnBean mBean = new CustorCancleDingDanOnBean("U1025", transKey, transTime, pCustID, pOrderID);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteOrder(int pCustID, String pOrderID, String pOrderType, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "U1026"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			// Builds the same request as DinDanDetailModel.deleteOrder does with type 2.
			CustorCancleDingDanOnBean mBean = new CustorCancleDingDanOnBean("U1026", transKey, transTime, pCustID, pOrderID,pOrderType);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sure(int pCustID, String pOrderID, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "U1063"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			// The body is identical to cancleDinDan except for the U1063 code.
			CustorCancleDingDanOnBean mBean = new CustorCancleDingDanOnBean("U1063", transKey, transTime, pCustID, pOrderID);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
