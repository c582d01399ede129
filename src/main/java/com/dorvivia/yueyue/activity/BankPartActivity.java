/*
 * Branch-search page: builds the view, presenter and model and shows the view's root under a title
 * bar with no right-hand action.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.BankPartModel;
import com.dorvivia.yueyue.mvp.presenter.BankPartPresenter;
import com.dorvivia.yueyue.mvp.view.BankPartView;

/**
 * 开户支行搜索页(extras province/city/bankcode),选中后以结果码1返回 code/name
 */
public class BankPartActivity extends BaseActivity {
    private BankPartPresenter mPresenter;
    private BankPartView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("开户支行", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new BankPartView(this);
        mPresenter = new BankPartPresenter();
        // RealNameTwoActivity reads the branch chosen here as the code and name extras, under
        // request and result code 1.
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new BankPartModel());
    }
}
