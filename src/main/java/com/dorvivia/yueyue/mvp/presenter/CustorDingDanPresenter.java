/*
 * Drives the customer's order list: it fetches pages of orders and runs three per-order actions
 * (cancel, delete, confirm). Every call reads the logged-in customer ID from
 * WholeConfig.mLoginBean, using 0 when none is set, and sends it with the request. Replies share
 * one outer shape, Data/nResul/sMessage, with nResul "1" as success. The three actions then read
 * an inner state and message, call the matching view success method only for state "00", and pass
 * back the order ID so the view knows which order changed. Errors reach the user only as toasts,
 * and parse errors only as printed stack traces.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.CustorDingDanContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustorDingDanPresenter extends CustorDingDanContract.Presenter{
	private Gson mGson = new Gson();
	@Override
	public void getCustorOrder(String pOrderState,String pageSize,String pageIndex,final String type,
			final PullToRefreshListView mListView) {
		int  CustID = 0; 
		if(WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())){
			CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
		}
		
		// No loading view is shown for paging; the list's refresh indicator is the only progress
		// shown.
		mModel.getCustorOrder(CustID, pOrderState,pageSize,pageIndex, new HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				// The refresh is ended first so the indicator stops even if the reply is empty or
				// fails to parse.
				mListView.onRefreshComplete();
				if(!TextUtils.isEmpty(response)){
					try {
						JSONObject mJson = new JSONObject(response);
						String data = mJson.getString("Data");
						String mResult = mJson.getString("nResul");
						String mMessage = mJson.getString("sMessage");
						if(!TextUtils.isEmpty(mResult) && "1".equals(mResult)){
							JSONObject mDataJson = new JSONObject(data);
							// dataList, rowCount and pageCount are all required: a missing key
							// throws JSONException, which is printed, and the view gets neither a
							// list nor a toast.
							String datalist = mDataJson.getString("dataList");
							String rowCount = mDataJson.getString("rowCount");
							String pageCount = mDataJson.getString("pageCount");
							JSONArray array = new JSONArray(datalist);
							List<CustorOutOrder> list = new ArrayList<CustorOutOrder>();
							for(int i =0;i<array.length();i++){
								CustorOutOrder loginInfo = mGson.fromJson(array.getString(i), CustorOutOrder.class);
								list.add(loginInfo);
							}
							// pageCount and rowCount reach the view as the strings the server
							// sent, unparsed.
							mView.refreshDingDanList(list,pageCount,rowCount,type);
							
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
				// The refresh is also ended on failure, so a network error does not leave the list
				// refreshing.
				mListView.onRefreshComplete();
				if(!TextUtils.isEmpty(errmsg)){
					mView.showToast(errmsg);
				}
			}
		});
		
	}

	@Override
	public void cancleDinDan(final String pOrderID) {
		int  CustID = 0; 
		if(WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())){
			CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
		}
		mView.showLoadingView();
		mModel.cancleDinDan(CustID,pOrderID, new HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				// The loading view is dismissed before parsing so no reply path, empty or
				// malformed, leaves it showing.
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
							// The message is toasted for any state, and cancleSuccess runs only
							// for "00". For example, state "01" with a message shows only that
							// message.
							if(!TextUtils.isEmpty(message)){
								mView.showToast(message);
							}
							if(!TextUtils.isEmpty(state) && "00".equals(state)){
								mView.cancleSuccess(pOrderID);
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
	public void deleteOrder(final String pOrderID,String pOrderType) {
		int  CustID = 0; 
		if(WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())){
			CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
		}
		mView.showLoadingView();
		mModel.deleteOrder(CustID,pOrderID,pOrderType, new HttpCallback() {
			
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
							if(!TextUtils.isEmpty(state) && "00".equals(state)){
								mView.deleteSuccess(pOrderID);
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
	public void sure(final String pOrderID) {
		int  CustID = 0; 
		if(WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())){
			CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
		}
		mView.showLoadingView();
		mModel.sure(CustID,pOrderID, new HttpCallback() {
			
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
							if(!TextUtils.isEmpty(state) && "00".equals(state)){
								mView.sureSuccess(pOrderID);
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
