/*
 * Shows the static about-us screen: obtainRootView inflates its layout without a parent, keeps it
 * in mView and returns it, with no presenter or data loading.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.SettingAboutUsContract;

/**
 * 关于我们
 */
public class SettingAboutUsView extends BaseView implements SettingAboutUsContract.View {

    private View mView;

    public SettingAboutUsView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_about_us, null);
        return mView;
    }
}
