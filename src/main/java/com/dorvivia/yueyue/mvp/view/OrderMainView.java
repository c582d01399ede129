/*
 * Gets the device location, starts an order with it, then leaves the screen. obtainRootView
 * inflates a layout with no bound widgets and asks the presenter for the location. The presenter
 * answers through setLocation, which passes longitude, latitude and city to startOrder. The screen
 * finishes on either outcome and opens OrderTwoActivity only on success. setPresenter must run
 * before obtainRootView.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.OrderTwoActivity;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.OrderMainContract;
import com.dorvivia.yueyue.mvp.presenter.OrderMainPresenter;

public class OrderMainView extends BaseView implements OrderMainContract.View {

    private View mView;
    private OrderMainPresenter mPresenter;
    private double mLon;
    private double mLat;
    private String mCity;

    public OrderMainView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_main, null);
        initView();
        initData();
        return mView;
    }

    public void setPresenter(OrderMainPresenter presenter) {
        mPresenter = presenter;
    }

    private void initView() {

    }

    private void initData() {
        mPresenter.getLocation();
    }

    @Override
    public void setLocation(AMapLocation aMapLocation) {
        // A null location ends the flow here: startOrder is never called and the screen stays
        // open.
        if (aMapLocation != null) {
            mLon = aMapLocation.getLongitude();
            mLat = aMapLocation.getLatitude();
            mCity = aMapLocation.getCity();
            if (!TextUtils.isEmpty(mCity)) {
                if (mCity.contains("市")) {
                    // replace removes every 市 in the name, not just a trailing one.
                    mCity = mCity.replace("市", "");
                }
            } else {
                mCity = "";
            }
            // Coordinates go out as strings by concatenation, so 116.4 becomes "116.4".
            mPresenter.startOrder("" + mLon,"" + mLat,mCity);
        }
    }

    @Override
    public void refreshStartSuccess() {
        ((Activity)mContext).finish();
        mContext.startActivity(new Intent(mContext,OrderTwoActivity.class));
    }

    @Override
    public void refreshStartFail() {
        ((Activity)mContext).finish();
    }
}
