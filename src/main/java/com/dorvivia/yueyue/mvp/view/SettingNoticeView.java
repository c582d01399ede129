/*
 * Shows the notification settings screen by inflating its layout without a parent in
 * obtainRootView and returning it; no data is loaded or bound here.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.SettingNoticeContract;

/**
 * 通知设置
 */
public class SettingNoticeView extends BaseView implements SettingNoticeContract.View {
    private View mView;

    public SettingNoticeView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_setting_notice, null);
        return mView;
    }
}
