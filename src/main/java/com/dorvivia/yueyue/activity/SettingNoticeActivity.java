/*
 * Shows the "消息提醒" screen from SettingNoticeView alone, with no presenter or model, so
 * initPresenters only creates the view.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.view.SettingNoticeView;

public class SettingNoticeActivity extends BaseActivity {

    private SettingNoticeView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("消息提醒", "", true);
    }

    @Override
    protected void initPresenters() {

        mView = new SettingNoticeView(this);
    }
}
