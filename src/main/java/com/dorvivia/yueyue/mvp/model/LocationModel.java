/*
 * Sends the request for the city list, tagged with the logged-in customer's ID when there is one.
 * It packs the transaction code, the EncryptionHelper.getDate() value and the md5 key into a bean,
 * then posts the Gson JSON through OkHttp.
 */
package com.dorvivia.yueyue.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CityOnBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.LocationContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class LocationModel implements LocationContract.Model{

    private Gson mGson;

    public LocationModel()
    {
        mGson = new Gson();
    }

    @Override
    public void getOnCity(HttpCallback mCallBack) {

        try {

            long transType1 = EncryptionHelper.getDate();
            String transType = "S1006"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            // Stays 0 when WholeConfig.mLoginBean is null or its ID is empty. A non-numeric ID
            // makes parseInt throw, which lands in the catch, and nothing is posted.
            int CustID = 0;
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID()))
            {
                CustID =  Integer.parseInt(WholeConfig.mLoginBean.getID());
            }

            CityOnBean mBean = new CityOnBean("S1006",transKey,transType1,CustID);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,mCallBack);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
