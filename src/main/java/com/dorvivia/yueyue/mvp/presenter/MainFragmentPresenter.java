/*
 * Sends an order built from string fields to the model and reports the outcome only as a toast. On
 * failure the error text is shown. On success the raw response body itself is shown, unparsed.
 * Empty strings produce no toast in either case.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorvivia.yueyue.mvp.contract.MainFragmentContract;
import com.dorvivia.yueyue.util.HttpCallback;

public class MainFragmentPresenter extends MainFragmentContract.Presenter {

    private Context mContext;

    public MainFragmentPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void order(String pClassID, String pAgreedTime, String pTimeLong, String pAgreedPlace, String pIsDrinkWine, String pAgreedSex, String pPeopleCount, String pOrderMoney, String pIsNameless, String pLongitude, String pLatitude, String pOpenCityID, String pLoveCustIDs) {

        // All thirteen arguments pass to the model unchanged and in the same order; nothing is
        // checked here.
        mModel.order(pClassID, pAgreedTime, pTimeLong, pAgreedPlace, pIsDrinkWine, pAgreedSex, pPeopleCount, pOrderMoney, pIsNameless, pLongitude, pLatitude, pOpenCityID, pLoveCustIDs, new HttpCallback() {
            @Override
            public void onFailure(String errmsg) {
                if (!TextUtils.isEmpty(errmsg)) {
                    mView.showToast(errmsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    mView.showToast(response);
                }
            }
        });
    }
}
