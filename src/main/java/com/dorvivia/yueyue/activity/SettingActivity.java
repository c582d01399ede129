/*
 * Hosts the settings screen. SettingView supplies the layout, and SettingPresenter, given this
 * activity as context, links it to a SettingModel.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.SettingModel;
import com.dorvivia.yueyue.mvp.presenter.SettingPresenter;
import com.dorvivia.yueyue.mvp.view.SettingView;

public class SettingActivity extends BaseActivity {

    private SettingView mView;
    private SettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("设置", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new SettingView(this);
        // The presenter is built without arguments and gets its context through setContext before
        // the view and model are attached.
        mPresenter = new SettingPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new SettingModel());
    }
}
