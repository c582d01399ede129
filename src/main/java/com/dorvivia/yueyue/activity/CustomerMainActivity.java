/*
 * Order-posting page for customers. Besides the MVP wiring, it passes the favoured people picked
 * on another page back to the view, and on destroy it lets the view tear down before the base
 * class.
 */
package com.dorvivia.yueyue.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.CustomerMainModel;
import com.dorvivia.yueyue.mvp.presenter.CustomerMainPresenter;
import com.dorvivia.yueyue.mvp.view.CustomerMainView;

/**
 * 顾客发布约会订单(extra data = CustorOutOrder 时为"再约一次")
 */
public class CustomerMainActivity extends BaseActivity {
    private CustomerMainPresenter mPresenter;
    private CustomerMainView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("约会", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new CustomerMainView(this);
        // This presenter takes the context in its constructor.
        mPresenter = new CustomerMainPresenter(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new CustomerMainModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 心仪的人(LovePersonActivity)返回 ids 与名字
        if (requestCode == 1 && resultCode == 1 && data != null) {
            // The ids come back under data and the names under names; a cancelled pick or a null
            // intent leaves the view unchanged.
            mView.setLoveData(data.getStringArrayListExtra("data"), data.getStringArrayListExtra("names"));
        }
    }

    @Override
    protected void onDestroy() {
        // The view is torn down before the base class's onDestroy runs, the reverse of
        // ApplyPersonInfoActivity's order.
        mView.onDestroy();
        super.onDestroy();
    }
}
