/*
 * Sends three phone-based requests: one with a phone and type (T1009), one with a phone, code and
 * type (U1004), and one with a phone, password and code (U1010). Each is keyed with md5 of its
 * code plus the getDate value, wrapped in its own bean, serialized by the shared Gson and posted
 * via OkHttp.post.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CheckRandomOnBean;
import com.dorvivia.yueyue.bean.ForgetPwdOnBean;
import com.dorvivia.yueyue.bean.RandomOnBean;
import com.dorvivia.yueyue.mvp.contract.ForgetPasswordContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

/**
 * 功能:忘记密码
 */

public class ForgetPasswordModel implements ForgetPasswordContract.Model {

	private Gson mGson = new Gson();

	@Override
	public void getRandom(String phone, String type, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "T1009"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			// The customer ID is fixed at 0 in all three requests, since none of them takes one
			// from the caller or from WholeConfig.
			RandomOnBean mBean = new RandomOnBean("T1009", transKey, transTime, 0, phone, type);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void checkRandom(String phone, String code, String type, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "U1004"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			CheckRandomOnBean mBean = new CheckRandomOnBean("U1004", transKey, transTime, 0, phone, code, type);

			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void forgetPwd(String phone, String pwd, String code, HttpCallback callback) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "U1010"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			// Phone, password and code all arrive as arguments, so this request does not depend on
			// any state kept from earlier calls on this model.
			ForgetPwdOnBean mBean = new ForgetPwdOnBean("U1010", transKey, transTime, 0, phone, pwd, code);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
