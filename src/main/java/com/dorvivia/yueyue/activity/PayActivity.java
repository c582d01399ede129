/*
 * Shows a payment screen that PayView builds and PayPresenter drives with a PayModel, using the
 * "title" intent extra as its title.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.PayModel;
import com.dorvivia.yueyue.mvp.presenter.PayPresenter;
import com.dorvivia.yueyue.mvp.view.PayView;

public class PayActivity extends BaseActivity {

    PayView mView;
    PayPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        String mTitleStr = getIntent().getStringExtra("title");
        // A missing or empty extra falls back to an empty title, so null is never passed to
        // setTitle.
        mTitleStr = TextUtils.isEmpty(mTitleStr) ? "" : mTitleStr;
        setTitle(mTitleStr, "", true);

    }

    @Override
    protected void initPresenters() {
        mView = new PayView(this);
        // Unlike the filter screen, this presenter is built without arguments and gets its context
        // through setContext before the view and model are attached.
        mPresenter = new PayPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new PayModel());
    }
}
