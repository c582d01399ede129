/*
 * Sends an old and a new password for a customer. editPassword keys the U1011 request with md5 of
 * the code plus the getDate value, puts both passwords in EditPswOnBean and posts the Gson JSON.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.EditPswOnBean;
import com.dorvivia.yueyue.mvp.contract.EditPasswordContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:修改密码层
 */

public class EditPasswordModel implements EditPasswordContract.Model{

	private Gson mGson = new Gson();

	@Override
	public void editPassword(int pCustID, String pOldPassword, String pNewPassword, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "U1011"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			// Both passwords go into the bean as given; this method does not compare or check
			// them.
			EditPswOnBean mBean = new EditPswOnBean("U1011", transKey, transTime, pCustID, pOldPassword, pNewPassword);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
