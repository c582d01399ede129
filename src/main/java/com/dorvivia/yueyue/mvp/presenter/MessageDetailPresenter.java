/*
 * Loads one page of detail messages for the logged-in customer and clears messages of one news
 * type, passing each result to the view. Each method takes the customer ID from
 * WholeConfig.mLoginBean, shows the loading view and hands a callback to mModel. That callback
 * first hides the loading view, then opens a reply whose nResul must be "1" before its Data string
 * is parsed again as JSON. A JSONException is printed and otherwise ignored, so the view then gets
 * neither a success call nor a toast.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.MessageDetailOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.MessageDetailContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailPresenter extends MessageDetailContract.Presenter {
    /**
     * Shared by both callbacks to turn dataList entries, and the JsonData strings inside them,
     * into beans.
     */
    private Gson mGson = new Gson();

    @Override
    public void getMessage(String pNewsType, String pageIndex, final String type,final PullToRefreshListView mListView) {
        // CustID stays 0 when nobody is logged in or the ID is empty. An ID of "123" becomes 123,
        // while a non-numeric ID makes parseInt throw NumberFormatException before any request is
        // sent.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mView.showLoadingView();
        mModel.getMessage(CustID, pNewsType, pageIndex, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                // The list's refresh indicator is stopped in both callbacks before the reply is
                // looked at.
                mListView.onRefreshComplete();
                if (!TextUtils.isEmpty(errmsg))
                    mView.showToast(errmsg);
            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();
                mListView.onRefreshComplete();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        // getString throws JSONException when Data, nResul or sMessage is missing,
                        // which jumps to the catch block with the loading view already hidden.
                        String data = mJson.getString("Data");

                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {

                            JSONObject mDataJson = new JSONObject(data);
                            String pageCount = mDataJson.getString("pageCount");
                            String rowCount = mDataJson.getString("rowCount");

                            // When there is no dataList key, this empty string is not a valid JSON
                            // array, so parsing throws and getMessageSuccess is not called.
                            String datalist = "";
                            if (mDataJson.has("dataList")) {
                                datalist = mDataJson.getString("dataList");
                            }
                            JSONArray array = new JSONArray(datalist);
                            List<MessageDetailOutBean> list = new ArrayList<MessageDetailOutBean>();
                            for (int i = 0; i < array.length(); i++) {
                                MessageDetailOutBean loginInfo = mGson.fromJson(array.getString(i), MessageDetailOutBean.class);
                                // An entry with a JsonData string has it parsed a second time into
                                // a StepBean, which is attached to the same bean. Entries without
                                // one are added as they are.
                                if (loginInfo!=null&&!TextUtils.isEmpty(loginInfo.getJsonData())){
                                    MessageDetailOutBean.StepBean stepBean = mGson.fromJson(loginInfo.getJsonData(), MessageDetailOutBean.StepBean.class);
                                    if (stepBean!=null)loginInfo.setBean(stepBean);
                                }
                                list.add(loginInfo);
                            }
                            // type is returned unchanged with the page, next to pageCount and
                            // rowCount as received.
                            mView.getMessageSuccess(list, pageCount, rowCount, type);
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

    @Override
    public void clearMsg(String pNewsType) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }

        mView.showLoadingView();
        mModel.clearMsg(CustID, pNewsType, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();

                if (!TextUtils.isEmpty(errmsg))
                    mView.showToast(errmsg);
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
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {

                            // Here Data holds state and message. message is shown whenever it is
                            // non-empty, even when state is not "00", and clearMsgSuccess runs
                            // only for "00".
                            JSONObject mDataJson = new JSONObject(data);
                            String state = mDataJson.getString("state");
                            String message = mDataJson.getString("message");
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }

                            if (!TextUtils.isEmpty(state) && state.equals("00")) {
                                mView.clearMsgSuccess();
                            }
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
