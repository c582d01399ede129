/*
 * Top-up page: wires the MVP parts in initPresenters and shows the view's root under a title bar
 * with back navigation and no right action.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.ChongZhiModel;
import com.dorvivia.yueyue.mvp.presenter.ChongZhiPresenter;
import com.dorvivia.yueyue.mvp.view.ChongZhiView;

/**
 * 钱包充值(extra money = 余额,可无)
 */
public class ChongZhiActivity extends BaseActivity {
    private ChongZhiPresenter mPresenter;
    private ChongZhiView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses mView, which initPresenters must have created before this point.
        setContentView(mView.obtainRootView());
        setTitle("充值", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new ChongZhiView(this);
        mPresenter = new ChongZhiPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ChongZhiModel());
    }
}
