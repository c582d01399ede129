/*
 * Fetches order detail and deletes orders. getCustorDetail and getServiceDetail send the same
 * DingDanDetailOnBean fields under codes S1035 and S1036, while deleteOrder picks its code from an
 * int switch. Each request is keyed with md5 of the code plus the getDate value and posted as Gson
 * JSON.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CustorCancleDingDanOnBean;
import com.dorvivia.yueyue.bean.DingDanDetailOnBean;
import com.dorvivia.yueyue.mvp.contract.DinDanDetailContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:订单详情
 */

public class DinDanDetailModel implements DinDanDetailContract.Model {

	private Gson mGson = new Gson();

	@Override
	public void getCustorDetail(int pCustID, String pOrderID, String pOrderType, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "S1035"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			DingDanDetailOnBean mBean = new DingDanDetailOnBean("S1035", transKey, transTime, pCustID, pOrderID,pOrderType);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getServiceDetail(int pCustID, String pOrderID, String pOrderType, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "S1036"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			DingDanDetailOnBean mBean = new DingDanDetailOnBean("S1036", transKey, transTime, pCustID, pOrderID,pOrderType);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteOrder(int pCustID, String pOrderID, int type, String pOrderType, HttpCallback callback) {
		try {
			String transKey;
			long transTime = EncryptionHelper.getDate();
			String transtype;

			// Type 1 selects U1027 and type 2 selects U1026, so with type 2 and transTime 500 the
			// hashed string is U1026500. Any other type returns before hashing, sends nothing and
			// never calls the callback.
			if (1 == type) {
				transKey = "U1027"+transTime;
				transtype = "U1027";
			}else if (2 == type) {
				transKey = "U1026"+transTime;
				transtype = "U1026";
			}else {
				return;
			}
			transKey = EncryptionHelper.md5(transKey);

			// transtype and the key prefix come from the same branch, so they always agree.
			CustorCancleDingDanOnBean mBean = new CustorCancleDingDanOnBean(transtype, transKey, transTime, pCustID, pOrderID,pOrderType);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
