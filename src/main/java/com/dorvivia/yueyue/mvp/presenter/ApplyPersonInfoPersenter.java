/*
 * Submits the profile fields through the inherited mModel and turns the reply into view calls. The
 * customer ID comes from the shared WholeConfig.mLoginBean. The reply's outer "nResul" and inner
 * "state" decide between editInfoSuccess and a toast.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.ApplyPersonInfoContract;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyPersonInfoPersenter extends ApplyPersonInfoContract.Presenter {

    private Gson mGson = new Gson();
    @Override
    public void commitInfo(String pName, String pRealName, String pSex, String pDeclaration, String pHeight, String pWeight, String pDateOfBirth, String pVocation) {

        // CustID falls back to 0 when nobody is logged in or the ID is empty. A non-numeric ID
        // makes parseInt throw out of commitInfo, because this code is not inside a try.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mModel.commitInfo(CustID, pName, pRealName, pSex, pDeclaration, pHeight, pWeight, pDateOfBirth, pVocation, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                // Empty error messages are dropped, so the view may get no feedback on failure.
                if(!TextUtils.isEmpty(errmsg)){
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if(!TextUtils.isEmpty(response)){
                    try {
                        JSONObject mJson = new JSONObject(response);
                        // getString throws JSONException when any of these three keys is missing,
                        // which skips every view call below; the exception is only printed.
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");

                        if(!TextUtils.isEmpty(mResult) && "1".equals(mResult)){
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");

                            // Success needs both levels: "nResul" equal to "1" and the inner
                            // "state" equal to "00". For example, nResul "1" with state "01" shows
                            // the inner message instead of calling editInfoSuccess.
                            if(!TextUtils.isEmpty(state) && "00".equals(state)){
                                mView.editInfoSuccess();
                            }else{
                                if(!TextUtils.isEmpty(message)){
                                    mView.showToast(message);
                                }
                            }

                        }else{
                            if(!TextUtils.isEmpty(mMessage)){
                                mView.showToast(mMessage);
                            }
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
