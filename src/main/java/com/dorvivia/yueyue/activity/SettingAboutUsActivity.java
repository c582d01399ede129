/*
 * Shows the "关于我们" screen from SettingAboutUsView alone; no presenter or model is created, so
 * nothing here connects the view to a presenter.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.view.SettingAboutUsView;

public class SettingAboutUsActivity extends BaseActivity {

    private SettingAboutUsView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("关于我们", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new SettingAboutUsView(this);
    }
}
