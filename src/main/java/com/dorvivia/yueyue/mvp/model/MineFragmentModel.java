/*
 * Posts the personal-info request for a customer. It uses the same transaction code and
 * NoPareOnBean shape as MainTabModel.getPersonInfo.
 */
package com.dorvivia.yueyue.mvp.model;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.NoPareOnBean;
import com.dorvivia.yueyue.mvp.contract.MineFragmentContract;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;

public class MineFragmentModel implements MineFragmentContract.Model {

    private Gson mGson;

    public MineFragmentModel() {
        mGson = new Gson();
    }

    @Override
    public void getPersonInfo(int pCustID, HttpCallback mCallBack) {

        try {

            long transType1 = EncryptionHelper.getDate();

            String transType = "S1013" + transType1;
            String transKey = EncryptionHelper.md5(transType);

            NoPareOnBean mBean = new NoPareOnBean("S1013", transKey, transType1, pCustID);

            String mStr = mGson.toJson(mBean);

            OkHttp.post(mStr, mCallBack);

        } catch (Exception e) {
            // On failure the trace is printed and mCallBack is not invoked for that call.
            e.printStackTrace();
        }


    }

}
