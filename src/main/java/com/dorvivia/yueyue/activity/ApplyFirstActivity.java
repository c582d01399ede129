/*
 * Shows the apply-to-serve page: initPresenters builds the view, presenter and model, then
 * onCreate uses the view's root as content under a titled bar with a back button.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.ApplyFirstModel;
import com.dorvivia.yueyue.mvp.presenter.ApplyFirstPresenter;
import com.dorvivia.yueyue.mvp.view.ApplyFirstView;

/**
 * 申请成为服务者: 勾选同意后进入资料填写
 */
public class ApplyFirstActivity extends BaseActivity {
    private ApplyFirstPresenter mPresenter;
    private ApplyFirstView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView comes from initPresenters, so that must have run before this point or this line
        // fails on a null view.
        setContentView(mView.obtainRootView());
        setTitle("申请成为服务者", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new ApplyFirstView(this);
        // This presenter takes the context in its constructor.
        mPresenter = new ApplyFirstPresenter(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ApplyFirstModel());
    }
}
