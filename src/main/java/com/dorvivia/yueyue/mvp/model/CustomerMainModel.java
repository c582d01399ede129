/*
 * Places an order (U1003) and fetches info of a given type (S1005). Both requests read the
 * customer ID from the global WholeConfig.mLoginBean rather than taking it as an argument. Each
 * method hashes its code plus the getDate value into the key, builds a bean, serializes it with
 * the shared Gson and posts it through OkHttp.post.
 */
package com.dorvivia.yueyue.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.MainDoBean;
import com.dorvivia.yueyue.bean.MainOrderBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.contract.CustomerMainContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;
import com.dorvivia.yueyue.util.Utils;

public class CustomerMainModel implements CustomerMainContract.Model {

	private Gson mGson = new Gson();

	@Override
	public void order(String pClassID, String pAgreedTime, String pTimeLong, String pAgreedPlace, String pIsDrinkWine, String pAgreedSex, String pPeopleCount, String pOrderMoney, String pIsNameless,String pLongitude, String pLatitude,String pOpenCityID,String pLoveCustIDs,HttpCallback callback) {
		try {
			// Coordinates are reformatted through Utils.numberFormLat only when present, and null
			// or empty strings pass through unchanged. Non-numeric text makes parseDouble throw;
			// the catch prints it and no order is sent.
			if (!TextUtils.isEmpty(pLongitude)) {
				double plong = Double.parseDouble(pLongitude);
				pLongitude = Utils.numberFormLat(plong);
			}

			if (!TextUtils.isEmpty(pLatitude)) {
				double plat = Double.parseDouble(pLatitude);
				pLatitude = Utils.numberFormLat(plat);
			}


			long transTime = EncryptionHelper.getDate();
			String transKey = "U1003"+transTime;
			transKey = EncryptionHelper.md5(transKey);

			// Falls back to 0 when no login bean exists or its ID is empty. A non-numeric ID
			// throws NumberFormatException, and the request is dropped.
			int CustID = 0;
			if (WholeConfig.mLoginBean != null  && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
				CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
			}

			MainOrderBean mBean = new MainOrderBean("U1003", transKey, transTime, CustID, pClassID, pAgreedTime, pTimeLong, pAgreedPlace, pIsDrinkWine, pAgreedSex, pPeopleCount, pOrderMoney, pIsNameless, pLongitude, pLatitude, pOpenCityID, pLoveCustIDs);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getWhatDoInfo(String type, HttpCallback mCallBack) {
		try {
			long transTime = EncryptionHelper.getDate();
			String transKey = "S1005"+transTime;
			transKey = EncryptionHelper.md5(transKey);
			// Uses the same login lookup as order, so the S1005 request also goes out with ID 0
			// when no login bean is set.
			int CustID = 0;
			if (WholeConfig.mLoginBean != null  && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
				CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
			}

			MainDoBean mBean = new MainDoBean("S1005", transKey, transTime, type,CustID);
			String mStr = mGson.toJson(mBean);
			OkHttp.post(mStr, mCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
