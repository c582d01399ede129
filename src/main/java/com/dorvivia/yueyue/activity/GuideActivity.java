/*
 * Intro pages screen: onCreate installs the view built in initPresenters and skips setTitle
 * entirely.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.GuideModel;
import com.dorvivia.yueyue.mvp.presenter.GuidePresenter;
import com.dorvivia.yueyue.mvp.view.GuideView;

/**
 * 引导页,无标题栏
 */
public class GuideActivity extends BaseActivity {
    private GuidePresenter mPresenter;
    private GuideView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
    }

    @Override
    protected void initPresenters() {
        mView = new GuideView(this);
        mPresenter = new GuidePresenter();
        // The context is handed to the presenter before view and model, matching the other pages'
        // set-up order.
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new GuideModel());
    }
}
