/*
 * Refreshes the logged-in customer's profile for a pull-to-refresh scroll view. getPersonInfo
 * shows the loading view and asks mModel for the profile of CustID, which is 0 when no ID is
 * stored. Both callbacks hide the loading view and stop the scroll view's refresh before reading
 * the reply. When nResul is "1", Data is parsed and the first dataList entry is converted with
 * Gson into a LoginOutBean.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.MineFragmentContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragmentPresenter extends MineFragmentContract.Presenter {
    private Gson mGson = new Gson();
    private Context mContext;

    public MineFragmentPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getPersonInfo(final PullToRefreshScrollView mScrollView) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            // A non-numeric stored ID makes parseInt throw before the loading view is shown.
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mView.showLoadingView();
        mModel.getPersonInfo(CustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                mScrollView.onRefreshComplete();
                if (!TextUtils.isEmpty(errmsg))
                    mView.showToast(errmsg);
            }

            @Override
            public void onSuccess(String response) {

                mView.dismissLoadingView();
                mScrollView.onRefreshComplete();

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");

                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {

                            JSONObject mDataJson = new JSONObject(data);
                            // With no dataList key, this empty string does not parse as an array,
                            // so the catch block runs and refreshPersonInfoSuccess is not called.
                            String datalist = "";
                            if (mDataJson.has("dataList")) {
                                datalist = mDataJson.getString("dataList");
                            }
                            LoginOutBean mInfo = null;
                            JSONArray array = new JSONArray(datalist);
                            // only the first entry is used
                            if (array.length() > 0) {
                                mInfo = mGson.fromJson(array.getString(0), LoginOutBean.class);
                            }
                            // mInfo is null when dataList is an empty array, and the view still
                            // receives that null as a success.
                            mView.refreshPersonInfoSuccess(mInfo);
                        } else if (!TextUtils.isEmpty(mMessage)) {
                            mView.showToast(mMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
