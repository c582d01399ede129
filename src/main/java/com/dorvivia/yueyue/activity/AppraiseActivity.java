/*
 * Rating page for an order's service providers; the activity wires view, presenter and model and
 * routes the right title, labelled submit, to the view's commit.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.AppraiseModel;
import com.dorvivia.yueyue.mvp.presenter.AppraisePresenter;
import com.dorvivia.yueyue.mvp.view.AppraiseView;

/**
 * 评价服务者(extra data = CustorOutOrder),右标题"提交"
 */
public class AppraiseActivity extends BaseActivity {
    private AppraisePresenter mPresenter;
    private AppraiseView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("评价", "提交", true);
        // The click only hands off to the view; there is no finish() here, so the page stays open
        // unless other code closes it.
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.commit();
            }
        });
    }

    @Override
    protected void initPresenters() {
        mView = new AppraiseView(this);
        mPresenter = new AppraisePresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new AppraiseModel());
    }
}
