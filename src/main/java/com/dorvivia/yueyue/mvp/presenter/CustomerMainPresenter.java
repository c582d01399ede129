/*
 * Connects the customer main screen to its model: view requests become model calls, and the
 * model's JSON replies become view callbacks. order shows the loading view, sends the booking
 * fields and, on reply, either reports the new order to the view or toasts the server's reason.
 * getWhatDoInfo picks a query by flag, and for flag 0 turns the returned category list into
 * WhatDoBean objects for the grid. mView and mModel come from the contract base class and are used
 * without checks, so both must be set before either method runs.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.WhatDoBean;
import com.dorvivia.yueyue.mvp.contract.CustomerMainContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerMainPresenter extends CustomerMainContract.Presenter{
	/**
	 * A single Gson instance decodes each element of the category array in getWhatDoInfo.
	 */
	private Gson mGson = new Gson();
	
	private Context mContext;
	public CustomerMainPresenter(Context context){
		mContext = context;
	}
	@Override
	public void order(String pClassID,String pAgreedTime,String pTimeLong,String pAgreedPlace,String pIsDrinkWine,
			String pAgreedSex,String pPeopleCount,String pOrderMoney,String pIsNameless,String pLongitude,String pLatitude,
			String pOpenCityID,String pLoveCustIDs) {
		mView.showLoadingView();
		mModel.order(pClassID,pAgreedTime,pTimeLong,pAgreedPlace,pIsDrinkWine,pAgreedSex,pPeopleCount,pOrderMoney,pIsNameless,
				pLongitude,pLatitude,pOpenCityID,pLoveCustIDs, new HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				// The loading view is dismissed first so it closes even when the parsing below
				// throws; an empty response then ends with nothing shown.
				mView.dismissLoadingView();
				if(!TextUtils.isEmpty(response)){
					try {
						JSONObject mJson = new JSONObject(response);
						String data = mJson.getString("Data");
						String mResult = mJson.getString("nResul");
						String sMessage = mJson.getString("sMessage");
						// The reply is checked at two levels: nResul "1" means the call went
						// through, then the inner state "00" means the order was placed. For
						// example, nResul "1" with state "01" toasts the inner message and calls
						// no success method.
						if(!TextUtils.isEmpty(mResult) && "1".equals(mResult)){
							JSONObject mDataJson = new JSONObject(data);
							String state = mDataJson.getString("state");
							String message = mDataJson.getString("message");
							String orderID = mDataJson.getString("orderID");
							String orderNo = mDataJson.getString("orderNo");
							if(!TextUtils.isEmpty(state) && "00".equals(state)){
								mView.refreshOrderSucess(orderID,orderNo,pAgreedTime);
							}else{
								mView.showToast(message);
							}
							
						}else{
							mView.showToast(sMessage);
						}
					} catch (Exception e) {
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
	public void getWhatDoInfo(int mFlag) {
		// Flag 0 loads the full list and flag 1 sends a second query; any other value sends no
		// request.
		if(mFlag == 0){
			mModel.getWhatDoInfo("allData", new HttpCallback() {
				
				@Override
				public void onSuccess(String response) {
					if(!TextUtils.isEmpty(response)){
						try {
							JSONObject mJson = new JSONObject(response);
							String data = mJson.getString("Data");
							String mResult = mJson.getString("nResul");
							String mMessage = mJson.getString("sMessage");
							
							// classList and videoLineCount are read before nResul is checked. A
							// reply whose Data lacks either one ends in the catch and toasts
							// nothing, not even sMessage.
							JSONObject mJson1 = new JSONObject(data);
							String classList = mJson1.getString("classList");
							JSONArray array = new JSONArray(classList);
							List<WhatDoBean> mWhatBeans = new ArrayList<WhatDoBean>();
							for(int i =0;i<array.length();i++){
								WhatDoBean whatDoBean = mGson.fromJson(array.getString(i), WhatDoBean.class);
								mWhatBeans.add(whatDoBean);
							}
							String mVideoCount = mJson1.getString("videoLineCount");
							if("1".equals(mResult)){
								mView.refreshGridViewData(mWhatBeans,mVideoCount);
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
					if(!TextUtils.isEmpty(errmsg)){
						mView.showToast(errmsg);
					}
				}
			});
		}else if(mFlag == 1){
			// The result of this request is not used
			mModel.getWhatDoInfo("numberData", new HttpCallback() {
				
				@Override
				public void onSuccess(String response) {
				}
				
				@Override
				public void onFailure(String errmsg) {
				}
			});
		}
	}

}
