/*
 * Posts the start-order request with the caller's position and city name. Coordinates are
 * reformatted and the customer ID is read from the global login bean. The transaction code, time
 * value and md5 key are bundled into OrderStartOnBean, serialized and posted.
 */
package com.dorvivia.yueyue.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.OrderStartOnBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.OrderMainContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;
import com.dorvivia.yueyue.util.Utils;

public class OrderMainModel implements OrderMainContract.Model {

    private Gson mGson;

    public OrderMainModel() {
        mGson = new Gson();
    }

    @Override
    public void startOrder(String pLongitude, String pLatitude, String pCityName, HttpCallback callback) {

        try {

            // Null or empty strings skip formatting and enter the bean as given. A non-numeric one
            // makes parseDouble throw, which is caught and stops the post.
            if (!TextUtils.isEmpty(pLongitude)) {
                double plong = Double.parseDouble(pLongitude);
                pLongitude = Utils.numberFormLat(plong);
            }

            if (!TextUtils.isEmpty(pLatitude)) {
                double plat = Double.parseDouble(pLatitude);
                pLatitude = Utils.numberFormLat(plat);
            }

            long transType1 = EncryptionHelper.getDate();

            String transType = "U1017" + transType1;
            String transKey = EncryptionHelper.md5(transType);


            // Stays 0 without a logged-in user or with an empty ID.
            int pCustID = 0;
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
                pCustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
            }

            // pCityName is passed through untouched; only the coordinates are reformatted.
            OrderStartOnBean mBean = new OrderStartOnBean("U1017", transKey, transType1, pCustID, pLongitude, pLatitude, pCityName);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
