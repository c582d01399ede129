/*
 * User profile page whose layout brings its own title bar, so onCreate sets the content view
 * without calling setTitle.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.CustorDetailModel;
import com.dorvivia.yueyue.mvp.presenter.CustorDetailPresenter;
import com.dorvivia.yueyue.mvp.view.CustorDetailView;

/**
 * 用户资料页(extra data = MindOutBean);布局自带标题栏
 */
public class CustorDetailActivity extends BaseActivity {
    private CustorDetailPresenter mPresenter;
    private CustorDetailView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
    }

    @Override
    protected void initPresenters() {
        mView = new CustorDetailView(this);
        mPresenter = new CustorDetailPresenter();
        // The presenter gets its context before it is joined to the view and model, the same order
        // as the sibling pages.
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new CustorDetailModel());
    }
}
