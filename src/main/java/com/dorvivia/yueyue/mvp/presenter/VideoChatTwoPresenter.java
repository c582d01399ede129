/*
 * Loads the lists for a video chat screen, and one person's details, from the model and hands the
 * parsed results to the view. Each public method reads the logged-in customer ID, shows the
 * loading view and passes an HttpCallback to the matching model call. The callback clears the
 * loading view, and any pull-to-refresh state, before it does anything else, so the UI settles
 * even when parsing fails later. Every success response is unwrapped the same way: the envelope's
 * nResul must equal "1", then each element of the Data object's dataList array is turned into a
 * bean by one shared Gson instance.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dorvivia.yueyue.bean.HotVideoChatOutBean;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.VideoChatTwoContract;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoChatTwoPresenter extends VideoChatTwoContract.Presenter {

    /**
     * Shared by all callbacks of this presenter; it maps each dataList element, read as JSON text,
     * to a bean.
     */
    private Gson mGson = new Gson();

    @Override
    public void getPart1Info(String pSearchCity, final PullToRefreshGridView mGridView) {
        // Stays 0 when there is no login bean or its ID is empty, so the request still goes out
        // without a customer.
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        // Each callback branch starts with dismissLoadingView, so a completed request always hides
        // the loading view again.
        mView.showLoadingView();
        mModel.getPart1Info(CustID, pSearchCity, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                // Ends the grid's refresh state on failure too, as the success branch does.
                mGridView.onRefreshComplete();
                // A null or empty error message shows nothing.
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();
                mGridView.onRefreshComplete();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        // All three envelope keys are read before the result is checked. A
                        // response that lacks any of them throws JSONException and lands in the
                        // catch below, and the user sees nothing.
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        // Example: an envelope with nResul "1" takes this branch; "0", or any
                        // other value, falls through to the sMessage toast instead.
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            // If Data has no dataList key this stays empty. Parsing an empty
                            // string as a JSONArray throws, so the view callback is skipped.
                            String datalist = "";
                            if (mDataJson.has("dataList")) {
                                datalist = mDataJson.getString("dataList");
                            }
                            JSONArray array = new JSONArray(datalist);
                            List<HotVideoChatOutBean> list = new ArrayList<>();
                            // Builds one bean per array element, in array order. An empty array
                            // yields an empty list, and that list is still passed to the view.
                            for (int i = 0; i < array.length(); i++) {
                                HotVideoChatOutBean loginInfo = mGson.fromJson(array.getString(i), HotVideoChatOutBean.class);
                                list.add(loginInfo);
                            }
                            mView.getPart1InfoSuccess(list);
                        } else {
                            if (!TextUtils.isEmpty(mMessage)) {
                                mView.showToast(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only logged; the loading view and refresh state were
                        // already cleared above.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of the list for pPositionCity. pLastWaitID and pageIndex go to the model as
     * given; type is not sent and only comes back to the view with the page.
     */
    @Override
    public void getPart2Info(String pPositionCity, String pLastWaitID, String pageIndex, final String type, final PullToRefreshGridView mGridView) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.getPart2Info(CustID, pPositionCity, pLastWaitID, pageIndex, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mGridView.onRefreshComplete();
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mGridView.onRefreshComplete();
                mView.dismissLoadingView();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            // Unlike dataList, pageCount and rowCount are required: if either key
                            // is missing the call throws and the page is dropped. Both go to the
                            // view as strings, without conversion.
                            String pageCount = mDataJson.getString("pageCount");
                            String rowCount = mDataJson.getString("rowCount");
                            String datalist = "";
                            if (mDataJson.has("dataList")) {
                                datalist = mDataJson.getString("dataList");
                            }
                            JSONArray array = new JSONArray(datalist);
                            List<HotVideoChatOutBean> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                HotVideoChatOutBean loginInfo = mGson.fromJson(array.getString(i), HotVideoChatOutBean.class);
                                list.add(loginInfo);
                            }
                            // type is the caller's own argument, returned unchanged alongside the
                            // paging counts.
                            mView.getPart2InfoSuccess(list, pageCount, rowCount, type);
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

    /**
     * Takes no city or paging arguments; only the customer ID is sent.
     */
    @Override
    public void getPart3Info(final PullToRefreshGridView mGridView) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.getPart3Info(CustID, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                mView.dismissLoadingView();
                mGridView.onRefreshComplete();
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                mView.dismissLoadingView();
                mGridView.onRefreshComplete();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject mJson = new JSONObject(response);
                        String data = mJson.getString("Data");
                        String mResult = mJson.getString("nResul");
                        String mMessage = mJson.getString("sMessage");
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String datalist = "";
                            if (mDataJson.has("dataList")) {
                                datalist = mDataJson.getString("dataList");
                            }
                            JSONArray array = new JSONArray(datalist);
                            List<HotVideoChatOutBean> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                HotVideoChatOutBean loginInfo = mGson.fromJson(array.getString(i), HotVideoChatOutBean.class);
                                list.add(loginInfo);
                            }
                            // Results go through getPart1InfoSuccess, the same view callback that
                            // getPart1Info uses.
                            mView.getPart1InfoSuccess(list);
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

    /**
     * Looks up pServantCustID for the logged-in customer. There is no refresh widget, so the
     * callbacks clear only the loading view.
     */
    @Override
    public void getInfo(String pServantCustID) {
        int CustID = 0;
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
        }
        mView.showLoadingView();
        mModel.getInfo(CustID, pServantCustID, new HttpCallback() {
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
                        if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                            JSONObject mDataJson = new JSONObject(data);
                            String datalist = "";
                            if (mDataJson.has("dataList")) {
                                datalist = mDataJson.getString("dataList");
                            }
                            JSONArray array = new JSONArray(datalist);
                            // Same dataList unwrapping as the grid methods, except that elements
                            // map to OtherInforOutBean and reach the view through getInfoSuccess.
                            List<OtherInforOutBean> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                OtherInforOutBean loginInfo = mGson.fromJson(array.getString(i), OtherInforOutBean.class);
                                list.add(loginInfo);
                            }
                            mView.getInfoSuccess(list);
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
