/*
 * Builds and posts three requests for an order. Each method follows the same steps: take the
 * getDate value, hash its code plus that value with EncryptionHelper.md5 into the key, wrap code,
 * key, time and arguments in a bean, serialize it with the shared Gson, and pass it to OkHttp.post
 * with the caller's callback.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.AppraiseOnBean;
import com.dorvivia.yueyue.bean.AppraiseVideoOnBean;
import com.dorvivia.yueyue.bean.ListTwoOnBean;
import com.dorvivia.yueyue.mvp.contract.AppraiseContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:评论model层
 */

public class AppraiseModel implements AppraiseContract.Model {

	/**
	 * Shared serializer for all three requests.
	 */
	private Gson mGson = new Gson();

	@Override
	public void getList(int pCustID, String pOrderID, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			// CancleServiceModel.getList also sends S1038 with the same ListTwoOnBean shape, so
			// both methods fetch with an identical payload.
			String transKey = "S1038"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			ListTwoOnBean mBean = new ListTwoOnBean("S1038", transKey, transTime, pCustID, pOrderID);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void commit(int pCustID, String pOrderID, String pCommentTable, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "U1028"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			// pCommentTable goes out unchanged as a string; this model does not parse or check it.
			AppraiseOnBean mBean = new AppraiseOnBean("U1028", transKey, transTime, pCustID, pOrderID, pCommentTable);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void commitVideo(int pCustID, String pOrderID, String pServerScore,String pMatchScore, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "U1083"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			// Both scores are strings passed through as given, with no range check here.
			AppraiseVideoOnBean mBean = new AppraiseVideoOnBean("U1083", transKey, transTime, pCustID, pOrderID, pServerScore,pMatchScore);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
