/*
 * Requests one page of a manager detail list filtered by level value, customer type and name. The
 * request uses the same packaging of transaction code, time value and md5 key.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.ManagerDetailOnBean;
import com.dorvivia.yueyue.mvp.contract.ManagerDetailFragmentContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class ManagerDetailFragmentModel implements ManagerDetailFragmentContract.Model{

    private Gson mGson;

    public ManagerDetailFragmentModel()
    {
        mGson = new Gson();
    }

    @Override
    public void getManagerDeetailList(int  pCustID, String pLevelValue, String pCustType, String pName, String pPageIndex, HttpCallback callback) {

        try {
            long transType1 = EncryptionHelper.getDate();
            String transType = "L1070"+transType1;
            String transKey =EncryptionHelper.md5(transType);

            // All filters and the page index pass through as unchecked strings; only pCustID is an
            // int.
            ManagerDetailOnBean mBean = new ManagerDetailOnBean("L1070",transKey,transType1,pCustID,pLevelValue,pCustType,pName,pPageIndex);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
