/*
 * Wires the cancel-order handling screen. initPresenters builds the view and presenter, gives the
 * presenter this activity as context, links the view and presenter both ways and attaches a new
 * model. onCreate then shows the view's root under a title with no right-hand label.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.OperateCancleModel;
import com.dorvivia.yueyue.mvp.presenter.OperateCanclePresenter;
import com.dorvivia.yueyue.mvp.view.OperateCancleView;

//处理取消订单
public class OperateCancleActivity extends BaseActivity {

    private OperateCancleView mView;
    private OperateCanclePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("处理取消订单", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new OperateCancleView(this);
        mPresenter = new OperateCanclePresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new OperateCancleModel());
    }
}
