/*
 * Fetches order-related list data with the S1038 request, built exactly as AppraiseModel.getList
 * builds it: the key is md5 of the code plus the getDate value, the customer and order IDs go into
 * ListTwoOnBean, and the result is posted as Gson JSON.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.ListTwoOnBean;
import com.dorvivia.yueyue.mvp.contract.CancleServiceContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class CancleServiceModel implements CancleServiceContract.Model {

	private Gson mGson = new Gson();

	@Override
	public void getList(int pCustID, String pOrderID, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			// Changing this code here alone would make the two models send different requests.
			String transKey = "S1038"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			ListTwoOnBean mBean = new ListTwoOnBean("S1038", transKey, transTime, pCustID, pOrderID);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
