/*
 * Requests one page of bank branches filtered by province, city, bank code and branch name.
 * getBankBranchList builds the key as md5 of L1060 plus the getDate value, wraps it with the
 * filters and paging strings in BankPartOnBean, and posts the Gson JSON through OkHttp.post.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.BankPartOnBean;
import com.dorvivia.yueyue.mvp.contract.BankPartContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:获取所有支行
 */

public class BankPartModel implements BankPartContract.Model {
	private Gson mGson = new Gson();

	@Override
	public void getBankBranchList(int pCustID, String pProv, String pCity, String pBankCode, String pBranchBankName, String pageSize,String pageIndex,HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "L1060"+transTime;
			transKey = EncryptionHelper.md5(transKey);
			// Paging values stay strings, so no numeric check happens before sending.
			BankPartOnBean mBean = new BankPartOnBean("L1060", transKey, transTime,pCustID,pProv,pCity,pBankCode,pBranchBankName,pageSize,pageIndex);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
