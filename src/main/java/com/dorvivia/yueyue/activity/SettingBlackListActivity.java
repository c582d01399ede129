/*
 * Hosts the "黑名单" screen, wiring SettingBlackListView to SettingBlackListPresenter and a
 * SettingBlackListModel, with the view supplying the layout that onCreate sets.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.SettingBlackListModel;
import com.dorvivia.yueyue.mvp.presenter.SettingBlackListPresenter;
import com.dorvivia.yueyue.mvp.view.SettingBlackListView;

public class SettingBlackListActivity extends BaseActivity {

    private SettingBlackListView mView;
    private SettingBlackListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("黑名单", "", true);
    }

    /**
     * Must have run before onCreate reaches obtainRootView, since mView is assigned only here; the
     * presenter gets this activity as context and then both the view and a new model.
     */
    @Override
    protected void initPresenters() {
        mView = new SettingBlackListView(this);
        mPresenter = new SettingBlackListPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new SettingBlackListModel());
    }
}
