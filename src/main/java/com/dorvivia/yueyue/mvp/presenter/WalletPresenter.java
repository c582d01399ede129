/*
 * Fetches the logged-in customer's wallet balances and passes them to the view. getWalletInfo
 * shows the loading view and calls the model with the customer ID, which is 0 without a login.
 * Either callback first hides the loading view and ends the scroll view's refresh, so a failed
 * parse cannot leave it spinning. On a "1" result, the Data object's pBalance and pChatBalance go
 * to the view as raw strings.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.WalletContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:我的钱包p层
 */
public class WalletPresenter extends WalletContract.Presenter {
    private Gson mGson = new Gson();

    @Override
    public void getWalletInfo(final PullToRefreshScrollView mScrollView) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.getWalletInfo(CustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                mScrollView.onRefreshComplete();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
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
                        // Any result other than "1" shows sMessage, when present, and does not
                        // update the view's balances.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            // Both balances are required: if either key is absent, the
                            // JSONException is only logged and getWalletInfoSuccess is not called.
                            String pBalance = mDataJson.getString("pBalance");
                            String pChatBalance = mDataJson.getString("pChatBalance");
                            mView.getWalletInfoSuccess(pBalance, pChatBalance);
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
        });
    }
}
