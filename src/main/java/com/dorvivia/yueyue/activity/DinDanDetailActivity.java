/*
 * Order detail page; its layout carries its own header, so there is no setTitle call, and
 * everything after setContentView is left to the view and presenter.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.DinDanDetailModel;
import com.dorvivia.yueyue.mvp.presenter.DinDanDetailPresenter;
import com.dorvivia.yueyue.mvp.view.DinDanDetailView;

/**
 * 订单详情(extras data = CustorOutOrder, type 1 服务者 / 2 顾客);布局自带标题栏和"更多"
 */
public class DinDanDetailActivity extends BaseActivity {
    private DinDanDetailPresenter mPresenter;
    private DinDanDetailView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
    }

    @Override
    protected void initPresenters() {
        mView = new DinDanDetailView(this);
        mPresenter = new DinDanDetailPresenter();
        mPresenter.setContext(this);
        // The view holds the presenter before setViewAndModel links them back, so both links exist
        // once this method returns.
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new DinDanDetailModel());
    }
}
