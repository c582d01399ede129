/*
 * Asks the model for the servants attached to one order and gives the parsed list to the view. The
 * customer ID comes from the stored login, or 0 when none is held. The loading view is shown
 * before the request, and each callback dismisses it first. A result is delivered only when the
 * envelope reports nResul "1"; otherwise only a message is shown.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CancleServiceOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.CancleServiceContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancleServicePresenter extends CancleServiceContract.Presenter {


    private Gson mGson = new Gson();

    @Override
    public void getList(String pOrderID) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        // Shown before the model call, so each callback dismisses it before doing anything else.
        mView.showLoadingView();
        mModel.getList(CustID, pOrderID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");

                        // Any nResul other than "1" shows sMessage only when it is non-empty, so a
                        // blank message gives no feedback at all.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            // The list sits under the ServantList key inside Data, not under
                            // dataList, and it has no page counts.
                            String datalist = mDataJson.getString("ServantList");
                            JSONArray array = new JSONArray(datalist);
                            List<CancleServiceOutBean> list = new ArrayList<CancleServiceOutBean>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is mapped to a CancleServiceOutBean by Gson; an
                                // empty array gives the view an empty list.
                                CancleServiceOutBean loginInfo = mGson.fromJson(array.getString(i), CancleServiceOutBean.class);
                                list.add(loginInfo);
                            }
                            mView.refreshGetListSuccess(list);

                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body or a missing Data, nResul, sMessage or ServantList key
                        // stops here without a view callback.
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
