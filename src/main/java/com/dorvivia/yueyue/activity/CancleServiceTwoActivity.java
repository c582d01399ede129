/*
 * Second cancel step, where the reason is entered; apart from building view, presenter and model,
 * it only sets up the title bar.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.CancleServiceTwoModel;
import com.dorvivia.yueyue.mvp.presenter.CancleServiceTwoPersenter;
import com.dorvivia.yueyue.mvp.view.CancleServiceTwoView;

/**
 * 取消订单: 填写取消原因(extras ids, orderid)
 */
public class CancleServiceTwoActivity extends BaseActivity {
    private CancleServiceTwoPersenter mPresenter;
    private CancleServiceTwoView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("取消原因", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new CancleServiceTwoView(this);
        mPresenter = new CancleServiceTwoPersenter();
        mPresenter.setContext(this);
        // This view's setter is spelled setPersenter, matching its presenter class; as on the
        // other pages, the view gets its presenter before the presenter gets view and model.
        mView.setPersenter(mPresenter);
        mPresenter.setViewAndModel(mView, new CancleServiceTwoModel());
    }
}
