/*
 * Backs another customer's detail page: it loads that customer's info list and follows or
 * unfollows them. Each of the three methods reads the logged-in ID from WholeConfig.mLoginBean,
 * shows the loading view and calls the model. In each callback the loading view is dismissed
 * before the reply (Data, nResul, sMessage) is parsed. nResul "1" leads to the success path;
 * otherwise a non-empty sMessage is toasted, as is any failure text from the transport.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.CustorDetailContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustorDetailPresenter extends CustorDetailContract.Presenter{
	private Gson mGson = new Gson();
	@Override
	public void getInfo(String pServantCustID) {
		// The ID stays 0 when there is no login bean or ID, and 0 is then sent as the caller's ID.
		// An ID that is not numeric makes parseInt throw before the loading view appears.
		int  CustID = 0; 
		if(WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())){
			CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
		}
		
		mView.showLoadingView();
		mModel.getInfo(CustID,pServantCustID, new HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				mView.dismissLoadingView();
				if(!TextUtils.isEmpty(response)){
					try {
						JSONObject mJson = new JSONObject(response);
						String data = mJson.getString("Data");
						String mResult = mJson.getString("nResul");
						String mMessage = mJson.getString("sMessage");
						if(!TextUtils.isEmpty(mResult) && "1".equals(mResult)){
							JSONObject mDataJson = new JSONObject(data);
							// Without a dataList key this stays empty; new JSONArray("") then
							// throws, the catch prints it, and getInfoSuccess is not called.
							String datalist = "";
							if(mDataJson.has("dataList")){
								datalist = mDataJson.getString("dataList");
							}
							
							JSONArray array = new JSONArray(datalist);
							List<OtherInforOutBean> list = new ArrayList<OtherInforOutBean>();
							for(int i =0;i<array.length();i++){
								OtherInforOutBean loginInfo = mGson.fromJson(array.getString(i), OtherInforOutBean.class);
								list.add(loginInfo);
							}
							
							// This is called even when the array is empty, so the view can receive
							// an empty list.
							mView.getInfoSuccess(list);
							
						}else{
							if(!TextUtils.isEmpty(mMessage)){
								mView.showToast(mMessage);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(String errmsg) {
				mView.dismissLoadingView();
				if(!TextUtils.isEmpty(errmsg)){
					mView.showToast(errmsg);
				}
			}
		});
		
	}

	@Override
	public void guanzhu(String pFollowCustID) {
		int  CustID = 0; 
		if(WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())){
			CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
		}
		mView.showLoadingView();
		mModel.guanzhu(CustID,pFollowCustID, new HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				// The loading view is dismissed before parsing so a JSONException below cannot
				// leave it showing.
				mView.dismissLoadingView();
				if(!TextUtils.isEmpty(response)){
					try {
						JSONObject mJson = new JSONObject(response);
						String data = mJson.getString("Data");
						String mResult = mJson.getString("nResul");
						String mMessage = mJson.getString("sMessage");
						if(!TextUtils.isEmpty(mResult) && "1".equals(mResult)){
							JSONObject mDataJson = new JSONObject(data);
							String state = mDataJson.getString("state");
							String message = mDataJson.getString("message");
							// The inner message is toasted whatever the state, so a refused follow
							// still shows the server's reason. guanzhuSuccess follows only when
							// state is "00".
							if(!TextUtils.isEmpty(message)){
								mView.showToast(message);
							}
							if(!TextUtils.isEmpty(state) && state.equals("00")){
								mView.guanzhuSuccess();
							}
						}else{
							if(!TextUtils.isEmpty(mMessage)){
								mView.showToast(mMessage);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(String errmsg) {
				mView.dismissLoadingView();
				if(!TextUtils.isEmpty(errmsg)){
					mView.showToast(errmsg);
				}
			}
		});
	}

	@Override
	public void cancleGuanZhu(String pFollowCustID) {
		// Same login lookup, loading view and parsing as guanzhu; only the model call and the
		// success callback differ.
		int  CustID = 0; 
		if(WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())){
			CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
		}
		mView.showLoadingView();
		mModel.cancleGuanZhu(CustID,pFollowCustID, new HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				mView.dismissLoadingView();
				if(!TextUtils.isEmpty(response)){
					try {
						JSONObject mJson = new JSONObject(response);
						String data = mJson.getString("Data");
						String mResult = mJson.getString("nResul");
						String mMessage = mJson.getString("sMessage");
						if(!TextUtils.isEmpty(mResult) && "1".equals(mResult)){
							JSONObject mDataJson = new JSONObject(data);
							String state = mDataJson.getString("state");
							String message = mDataJson.getString("message");
							if(!TextUtils.isEmpty(message)){
								mView.showToast(message);
							}
							// For example, state "00" with a non-empty message first toasts that
							// message and then calls cancleguanzhuSuccess; state "01" only toasts.
							if(!TextUtils.isEmpty(state) && state.equals("00")){
								mView.cancleguanzhuSuccess();
							}
						}else{
							if(!TextUtils.isEmpty(mMessage)){
								mView.showToast(mMessage);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(String errmsg) {
				mView.dismissLoadingView();
				if(!TextUtils.isEmpty(errmsg)){
					mView.showToast(errmsg);
				}
			}
		});
	}

}
