/*
 * Wallet statement page whose right title, labelled filter, is routed to the view's rightClick;
 * the activity itself only wires the MVP parts and the title bar.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.BillModel;
import com.dorvivia.yueyue.mvp.presenter.BillPresenter;
import com.dorvivia.yueyue.mvp.view.BillView;

/**
 * 钱包明细,右标题"筛选"弹出类型筛选
 */
public class BillActivity extends BaseActivity {
    private BillPresenter mPresenter;
    private BillView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("明细", "筛选", true);
        // Attached after setTitle has given mRightTitle its filter label; the view decides what
        // the click opens.
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.rightClick();
            }
        });
    }

    @Override
    protected void initPresenters() {
        mView = new BillView(this);
        mPresenter = new BillPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new BillModel());
    }
}
