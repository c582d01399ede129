/*
 * Presenter that loads the OtherInforOutBean list for a servant ID and, unlike the success-only
 * variants, reports the failures it handles to the view through getInfoFail. The request uses the
 * logged-in customer's ID, shows the loading view, and parses the same Data/nResul/sMessage
 * envelope, turning the dataList array into beans with Gson.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.ServiceDetailContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailPresenter extends ServiceDetailContract.Presenter {
    private Gson mGson = new Gson();

    @Override
    public void getInfo(String pServantCustID) {
        // Stays 0 when nobody is logged in or the stored ID is empty.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.getInfo(CustID, pServantCustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
                // Called after the toast so the view learns of transport failures even when errmsg
                // is empty.
                mView.getInfoFail();
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            // A missing dataList leaves "", which new JSONArray rejects with
                            // JSONException; the catch then reports getInfoFail.
                            String datalist = "";
                            if (mDataJson.has("dataList")){
                                datalist = mDataJson.getString("dataList");
                            }

                            JSONArray array = new JSONArray(datalist);
                            List<OtherInforOutBean> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                OtherInforOutBean loginInfo = mGson.fromJson(array.getString(i), OtherInforOutBean.class);
                                list.add(loginInfo);
                            }
                            mView.getInfoSuccess(list);
                        } else {
                            // A server-side refusal (nResul other than "1") is reported before its
                            // message is toasted.
                            mView.getInfoFail();
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any missing envelope key or malformed JSON ends here and is reported as
                        // a failure.
                        mView.getInfoFail();
                    }

                }else {
                    // An empty or null response body is treated as a failure too.
                    mView.getInfoFail();
                }
            }
        });
    }
}
