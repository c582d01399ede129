/*
 * First step of cancelling an order: the page wires a view, a presenter with its context and a
 * model, then shows the view under a plain title bar.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.CancleServiceModel;
import com.dorvivia.yueyue.mvp.presenter.CancleServicePresenter;
import com.dorvivia.yueyue.mvp.view.CancleServiceView;

/**
 * 取消订单: 选择要取消的服务者(extra data = CustorOutOrder)
 */
public class CancleServiceActivity extends BaseActivity {
    private CancleServicePresenter mPresenter;
    private CancleServiceView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("取消订单", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new CancleServiceView(this);
        // The context goes in through setContext, not the constructor, and is set before the view
        // and model are hooked up.
        mPresenter = new CancleServicePresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new CancleServiceModel());
    }
}
