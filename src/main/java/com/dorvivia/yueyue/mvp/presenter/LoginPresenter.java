/*
 * Sends the phone and key to the model's login request and turns the JSON reply into a
 * LoginOutBean for the view, or into a loginFail call. loginSuccess requires both an outer
 * "nResul" of "1" and an inner "state" of "00". An empty reply, a failed request or a parse error
 * all end in loginFail.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.mvp.contract.LoginContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends LoginContract.Presenter {

	private Gson mGson=new Gson();

	@Override
	public void login(String phone,String key) {
		mView.showLoadingView();
		mModel.login(phone,key, new HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				    //登录
					mView.dismissLoadingView();
					if (!TextUtils.isEmpty(response)) {
						try {
							JSONObject mJson = new JSONObject(response);
							String data = mJson.getString("Data");
							String mResult = mJson.getString("nResul");
							String mMessage = mJson.getString("sMessage");
							if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
								JSONObject mDataJson = new JSONObject(data);
								// If dataList is absent, this stays empty, so new JSONArray("")
								// throws below and the catch reports loginFail.
								String datalist = "";
								if (mDataJson.has("dataList")) {
									datalist = mDataJson.getString("dataList");
								}
								String state = mDataJson.getString("state");
								String message = mDataJson.getString("message");
								if (!TextUtils.isEmpty(message)) {
									mView.showToast(message);
								}
								// Only the first array element is used; when state is not "00" the
								// view gets just the toast and receives neither loginSuccess nor
								// loginFail.
								if (!TextUtils.isEmpty(state)&& "00".equals(state)) {
							      JSONArray array=new JSONArray(datalist);
								  LoginOutBean loginInfo=mGson.fromJson(array.getString(0),LoginOutBean.class);
								  mView.loginSuccess(loginInfo);					
								}
							} else {
								mView.loginFail();
								if (!TextUtils.isEmpty(mMessage)) {
									mView.showToast(mMessage);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mView.loginFail();
						}

					}else{
						mView.loginFail();
					} 
			}
			
			@Override
			public void onFailure(String errmsg) {
				mView.dismissLoadingView();
				mView.loginFail();
				if (!TextUtils.isEmpty(errmsg)) {
					mView.showToast(errmsg);
				}
			}
		});
	}

}
