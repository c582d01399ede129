/*
 * Hosts a filter screen whose layout and behavior live in OrderTwoFilterView, which initPresenters
 * wires to a presenter and an OrderTwoFilteModel. The title bar's "确定" button forwards to the
 * view's sureClick, and when the activity is destroyed the view clears its shared preferences.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.OrderTwoFilteModel;
import com.dorvivia.yueyue.mvp.presenter.OrderTwoFilterPresenter;
import com.dorvivia.yueyue.mvp.view.OrderTwoFilterView;

public class OrderTwoFilterActivity extends BaseActivity {

    OrderTwoFilterView mView;
    OrderTwoFilterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView is assigned only in initPresenters, so that method must have run before this line;
        // otherwise obtainRootView is called on a null field.
        setContentView(mView.obtainRootView());
        setTitle("筛选", "确定", true);
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.sureClick();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView.clearSharePer();
    }

    @Override
    protected void initPresenters() {
        mView = new OrderTwoFilterView(this);
        mPresenter = new OrderTwoFilterPresenter(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new OrderTwoFilteModel());
    }
}
