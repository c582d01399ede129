/*
 * Loads every label for the logged-in customer and submits an edited label string, each through
 * one model HTTP call, and reports the outcome to the view. Both methods show the loading view,
 * resolve the customer ID from WholeConfig.mLoginBean, and dismiss the loading view in the
 * callback before parsing a JSON envelope. That envelope counts as successful only when "nResul"
 * equals "1"; otherwise its "sMessage" is toasted.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.LabelOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.LableEditContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LableEditPresenter extends LableEditContract.Presenter {

	private Gson mGson = new Gson();

	@Override
	public void getAllLabel() {
		mView.showLoadingView();
		// CustID stays 0 when no user is logged in or the stored ID is empty, and that 0 is still
		// sent to the model.
		int CustID=0;
		if(WholeConfig.mLoginBean!=null&&!TextUtils.isEmpty(WholeConfig.mLoginBean.getID())){
			CustID =Integer.parseInt(WholeConfig.mLoginBean.getID());
		}
		mModel.getAllLabel(CustID, new HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				// 获取所有标签
				mView.dismissLoadingView();
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject mJson = new JSONObject(response);
						// getString throws JSONException if Data, nResul or sMessage is missing,
						// so all three keys must be present; the catch only prints the trace, and
						// the view then gets no result call after the loading view is dismissed.
						String data = mJson.getString("Data");
						String mResult = mJson.getString("nResul");
						String mMessage = mJson.getString("sMessage");
						if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
							// Data arrives as JSON text and is parsed a second time; Gson maps
							// each dataList element to a LabelOutBean in server order, so an empty
							// array still calls getLabelSuccess with an empty list.
							JSONObject mDataJson = new JSONObject(data);
							String dataList = mDataJson.getString("dataList");
							JSONArray array=new JSONArray(dataList);
							List<LabelOutBean> list=new ArrayList<LabelOutBean>();
							for (int i = 0; i < array.length(); i++) {
								LabelOutBean loginInfo=mGson.fromJson(array.getString(i),LabelOutBean.class);
								list.add(loginInfo);	
							}
							mView.getLabelSuccess(list);
						} else {
							if (!TextUtils.isEmpty(mMessage)) {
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
				if (!TextUtils.isEmpty(errmsg)) {
					mView.showToast(errmsg);
				}
			}
		});
		
	}

	@Override
	public void commitEditLabel(String pLabel) {
		mView.showLoadingView();
		int CustID=0;
		if(WholeConfig.mLoginBean!=null&&!TextUtils.isEmpty(WholeConfig.mLoginBean.getID())){
			CustID =Integer.parseInt(WholeConfig.mLoginBean.getID());
		}
		mModel.commitEditLabel(CustID,pLabel, new HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				// 提交标签
				mView.dismissLoadingView();
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject mJson = new JSONObject(response);
						String data = mJson.getString("Data");
						String mResult = mJson.getString("nResul");
						String mMessage = mJson.getString("sMessage");
						if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
							JSONObject mDataJson = new JSONObject(data);
							String state = mDataJson.getString("state");
							// Within a successful envelope the inner message is toasted whatever
							// the state, and editLabelSuccess fires only on state "00"; for
							// example, state "01" with message "x" shows "x" and nothing else.
							String message = mDataJson.getString("message");
							if (!TextUtils.isEmpty(message)) {
								mView.showToast(message);
							}
							if (!TextUtils.isEmpty(state)&& "00".equals(state)) {
								mView.editLabelSuccess();
							}
						} else {
							if (!TextUtils.isEmpty(mMessage)) {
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
				if (!TextUtils.isEmpty(errmsg)) {
					mView.showToast(errmsg);
				}
			}
		});
	}

}
