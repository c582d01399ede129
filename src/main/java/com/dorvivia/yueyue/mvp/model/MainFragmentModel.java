/*
 * Posts the create-order request built from many string form fields. Coordinates are normalized
 * first and the customer ID is read from WholeConfig.mLoginBean. The transaction code, time value
 * and md5 key are then packed with every field into MainOrderBean, which is turned into JSON and
 * posted.
 */
package com.dorvivia.yueyue.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.MainOrderBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.MainFragmentContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;
import com.dorvivia.yueyue.util.Utils;

public class MainFragmentModel implements MainFragmentContract.Model{

    private Gson mGson;
    public MainFragmentModel()
    {
        mGson = new Gson();
    }

    @Override
    public void order(String pClassID, String pAgreedTime, String pTimeLong, String pAgreedPlace, String pIsDrinkWine, String pAgreedSex, String pPeopleCount, String pOrderMoney, String pIsNameless, String pLongitude, String pLatitude, String pOpenCityID, String pLoveCustIDs, HttpCallback callback) {

        try {

            // A null or empty coordinate is left unchanged. Otherwise a string such as "116.4" is
            // parsed to a double and rewritten through Utils.numberFormLat. A non-numeric value
            // throws from parseDouble, is caught below, and no request goes out.
            if (!TextUtils.isEmpty(pLongitude))
            {
                double plong = Double.parseDouble(pLongitude);
                pLongitude = Utils.numberFormLat(plong);
            }

            if (!TextUtils.isEmpty(pLatitude))
            {
                double plat = Double.parseDouble(pLatitude);
                // Latitude goes through the same numberFormLat helper as longitude.
                pLatitude = Utils.numberFormLat(plat);
            }

            long transType1 = EncryptionHelper.getDate();

            String transType = "U1003"+transType1;
            String transKey =EncryptionHelper.md5(transType);




            // Stays 0 when nobody is logged in or the login ID is empty.
            int CustID = 0;
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID()))
            {
                CustID =  Integer.parseInt(WholeConfig.mLoginBean.getID());
            }

            MainOrderBean mBean = new MainOrderBean("U1003",transKey,transType1,CustID,pClassID,pAgreedTime,pTimeLong,pAgreedPlace,pIsDrinkWine,pAgreedSex,pPeopleCount,pOrderMoney,pIsNameless,pLongitude,pLatitude,pOpenCityID,pLoveCustIDs);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
