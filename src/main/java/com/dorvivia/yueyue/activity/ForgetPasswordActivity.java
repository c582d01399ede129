/*
 * Password reset page; it wires the view, presenter and model and shows the view's root under a
 * title bar with a back button but no right action.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.ForgetPasswordModel;
import com.dorvivia.yueyue.mvp.presenter.ForgetPasswordPresenter;
import com.dorvivia.yueyue.mvp.view.ForgetPasswordView;

/**
 * 忘记密码(extra phone 预填手机号)
 */
public class ForgetPasswordActivity extends BaseActivity {
    private ForgetPasswordPresenter mPresenter;
    private ForgetPasswordView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mView already built by initPresenters; a null view here would fail before any
        // title is set.
        setContentView(mView.obtainRootView());
        setTitle("忘记密码", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new ForgetPasswordView(this);
        mPresenter = new ForgetPasswordPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ForgetPasswordModel());
    }
}
