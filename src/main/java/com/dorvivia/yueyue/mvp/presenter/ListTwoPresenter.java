/*
 * Drives a screen that lists people for an order, confirms a chosen set of them, and cancels the
 * order, each through one model request. All three methods read the customer ID from
 * WholeConfig.mLoginBean, using 0 when it is absent, show the loading view, and handle a two-level
 * JSON reply. The outer "nResul" must be "1" and the inner "state" must be "00" before a success
 * callback is made. Outer failures toast "sMessage", while inner outcomes toast "message". getList
 * also takes the pull-to-refresh list that triggered it so it can end that refresh.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.ListTwoOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.ListTwoContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListTwoPresenter extends ListTwoContract.Presenter {

	private Gson mGson = new Gson();

	@Override
	public void getList(String pOrderID,final PullToRefreshListView mListView) {
		int CustID = 0;
		if (WholeConfig.mLoginBean != null
				&& !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
			CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
		}
		mView.showLoadingView();
		mModel.getList(CustID,pOrderID, new HttpCallback() {

			@Override
			public void onSuccess(String response) {
				// 查询边约人员列表
				mListView.onRefreshComplete();
				mView.dismissLoadingView();
				// The pull indicator was already stopped above, so it ends even when the reply is
				// empty or fails to parse; onFailure stops it too.
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject mJson = new JSONObject(response);
						String data = mJson.getString("Data");
						String mResult = mJson.getString("nResul");
						String mMessage = mJson.getString("sMessage");
						if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
							JSONObject mDataJson = new JSONObject(data);
							String datalist = mDataJson.getString("dataList");
							String state = mDataJson.getString("state");
							String message = mDataJson.getString("message");
							// rowCount and servantCount are read as strings and passed unchanged
							// to the view; getString needs these keys, along with state and
							// message, even when state is not "00", or the JSONException path is
							// taken.
							String rowCount = mDataJson.getString("rowCount");
							String servantCount = mDataJson.getString("servantCount");
							if (!TextUtils.isEmpty(state)
									&& "00".equals(state)) {
								JSONArray array = new JSONArray(datalist);
								List<ListTwoOutBean> list = new ArrayList<ListTwoOutBean>();
								// Gson maps each array element to a ListTwoOutBean in order, so an
								// empty dataList yields an empty list and still calls
								// refreshGetListSuccess.
								for (int i = 0; i < array.length(); i++) {
									ListTwoOutBean loginInfo = mGson.fromJson(
											array.getString(i),
											ListTwoOutBean.class);
									list.add(loginInfo);
								}
								mView.refreshGetListSuccess(list,rowCount,servantCount);

							} else {
								if (!TextUtils.isEmpty(message)) {
									mView.showToast(message);
								}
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
				mListView.onRefreshComplete();
				mView.dismissLoadingView();
				if (!TextUtils.isEmpty(errmsg)) {
					mView.showToast(errmsg);
				}
			}
		});

	}

	@Override
	public void sureOrder(String pOrderID, String pCustIDs) {
		int CustID = 0;
		if (WholeConfig.mLoginBean != null
				&& !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
			CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
		}
		mView.showLoadingView();
		mModel.sureOrder(CustID, pOrderID, pCustIDs, new HttpCallback() {

			@Override
			public void onSuccess(String response) {
				//确认边约名单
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
							String message = mDataJson.getString("message");
							// 当有部分CustID失败时，会返回
							String pCustIDs = null;
							if (mDataJson.has("outCustIDs")) {
								pCustIDs = mDataJson.getString("outCustIDs");
							}
							if (!TextUtils.isEmpty(message)) {
								mView.showToast(message);
							}
							// State "00" means the whole confirmation succeeded; otherwise
							// sureOrderFail receives the returned ID string, and when no
							// outCustIDs came back only the toast above is shown.
							if (!TextUtils.isEmpty(state)
									&& "00".equals(state)) {
								mView.sureOrderSuccess();
							} else {
								if (!TextUtils.isEmpty(pCustIDs)) {
									mView.sureOrderFail(pCustIDs);
								}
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

	/**
	 * pOrderID is final so the callback can hand the same order ID back to cancleSuccess, telling
	 * the view which order was cancelled.
	 */
	@Override
	public void cancleDinDan(final String pOrderID) {
		int CustID = 0;
		if (WholeConfig.mLoginBean != null
				&& !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
			CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
		}
		mView.showLoadingView();
		mModel.cancleDinDan(CustID, pOrderID, new HttpCallback() {

			@Override
			public void onSuccess(String response) {
				 //取消邀约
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
							String message = mDataJson.getString("message");

							if (!TextUtils.isEmpty(message)) {
								mView.showToast(message);
							}
							if (!TextUtils.isEmpty(state)
									&& "00".equals(state)) {
								mView.cancleSuccess(pOrderID);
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
