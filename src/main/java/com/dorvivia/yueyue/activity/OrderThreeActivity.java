/*
 * Hosts the grabbed-orders list. initPresenters pairs the view and presenter with a new model
 * before onCreate shows the view, and the title starts with a count of zero. onDestroy calls the
 * view's own onDestroy before the parent teardown, so the view can release what it holds while the
 * activity is still intact.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.OrderThreeModel;
import com.dorvivia.yueyue.mvp.presenter.OrderThreePresenter;
import com.dorvivia.yueyue.mvp.view.OrderThreeView;

public class OrderThreeActivity extends BaseActivity {

    OrderThreeView mView;
    OrderThreePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("已抢订单（0）","",true);
    }
    @Override
    protected void initPresenters() {
        mView=new OrderThreeView(this);
        mPresenter=new OrderThreePresenter(this);
        mPresenter.setViewAndModel(mView,new OrderThreeModel());
        mView.setPresenter(mPresenter);
    }

    @Override
    protected void onDestroy() {
        mView.onDestroy();
        super.onDestroy();
    }
}
