/*
 * Sets up the order-taking screen. initPresenters creates the view, creates a presenter bound to
 * this activity and links them with a new model. This must happen inside super.onCreate, because
 * onCreate immediately uses mView's root view.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.OrderMainModel;
import com.dorvivia.yueyue.mvp.presenter.OrderMainPresenter;
import com.dorvivia.yueyue.mvp.view.OrderMainView;

//订单抢单
public class OrderMainActivity extends BaseActivity {

    private OrderMainView mView;
    private OrderMainPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("我要接单", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new OrderMainView(this);
        mPresenter = new OrderMainPresenter(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new OrderMainModel());
    }
}
