/*
 * Loads detail for pServantCustID and sends the two requests that carry pFollowCustID. getInfo
 * sends S1033 with CustorDetiailOnBean, while guanzhu and cancleGuanZhu both send GuanzhuOnBean
 * with the same two IDs and differ only in code, U1077 versus U1078. Each key is md5 of the code
 * plus the getDate value, and each body is Gson JSON posted via OkHttp.post.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CustorDetiailOnBean;
import com.dorvivia.yueyue.bean.GuanzhuOnBean;
import com.dorvivia.yueyue.mvp.contract.CustorDetailContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:个人详情
 */

public class CustorDetailModel implements CustorDetailContract.Model {

	private Gson mGson = new Gson();

	@Override
	public void getInfo(int pCustID, String pServantCustID, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "S1033"+transTime;
			transKey = EncryptionHelper.md5(transKey);
			// The caller's ID is an int while the other customer's ID stays a string, matching the
			// bean's constructor.
			CustorDetiailOnBean mBean = new CustorDetiailOnBean("S1033", transKey, transTime, pCustID,pServantCustID);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void guanzhu(int pCustID, String pFollowCustID, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "U1077"+transTime;
			transKey = EncryptionHelper.md5(transKey);
			GuanzhuOnBean mBean = new GuanzhuOnBean("U1077", transKey, transTime, pCustID,pFollowCustID);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancleGuanZhu(int pCustID, String pFollowCustID, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "U1078"+transTime;
			transKey = EncryptionHelper.md5(transKey);
			// Reuses GuanzhuOnBean; only the U1078 code distinguishes this request from guanzhu.
			GuanzhuOnBean mBean = new GuanzhuOnBean("U1078", transKey, transTime, pCustID,pFollowCustID);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
