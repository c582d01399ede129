/*
 * My-orders page: initPresenters builds the view, presenter and model, and onCreate installs the
 * view's root under a titled bar.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.DingDanOneModel;
import com.dorvivia.yueyue.mvp.presenter.DingDanOnePresenter;
import com.dorvivia.yueyue.mvp.view.DingDanOneView;

/**
 * 我的订单: 服务者两页(服务订单+消费订单),顾客只有消费订单
 */
public class DingDanOneActivity extends BaseActivity {
    private DingDanOnePresenter mPresenter;
    private DingDanOneView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("我的订单", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new DingDanOneView(this);
        mPresenter = new DingDanOnePresenter();
        // The context arrives through setContext rather than the constructor, and is set before
        // the view and model are attached.
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new DingDanOneModel());
    }
}
