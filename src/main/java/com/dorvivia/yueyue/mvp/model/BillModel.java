/*
 * Fetches a page of bill entries of a given type. getBillDetail hashes S1041 plus the getDate
 * value into the key, puts it with the customer ID, type and paging strings into BillOnBean, and
 * posts the Gson JSON.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.BillOnBean;
import com.dorvivia.yueyue.mvp.contract.BillContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:查看账单model
 */

public class BillModel implements BillContract.Model {

	private Gson mGson = new Gson();

	@Override
	public void getBillDetail(int pCustID, String pType, String pageSize, String pageIndex, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "S1041"+transTime;
			transKey = EncryptionHelper.md5(transKey);
			BillOnBean mBean = new BillOnBean("S1041", transKey, transTime,pCustID,pType,pageSize,pageIndex);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			// Errors are only printed; in that case the callback gets no call from here.
			e.printStackTrace();
		}
	}
}
