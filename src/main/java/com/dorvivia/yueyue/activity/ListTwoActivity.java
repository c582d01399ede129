/*
 * Screen for picking a service provider, whose right title button cancels the order through the
 * view's cancleOrder. The view, presenter and model are wired in initPresenters the same way as
 * the other list screens, and the view is told when the activity is destroyed.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.ListTwoModel;
import com.dorvivia.yueyue.mvp.presenter.ListTwoPresenter;
import com.dorvivia.yueyue.mvp.view.ListTwoView;

/**
 * 选择服务者列表
 * 
 * */
public class ListTwoActivity extends BaseActivity {
	private ListTwoPresenter mPresenter;
	private ListTwoView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView.obtainRootView());

		setTitle("选择服务者", "取消订单", true);
		mRightTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(
					View v) {
				// No fast-click check here, so each tap on the right title calls cancleOrder.
				mView.cancleOrder();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// The view's own cleanup runs before the activity's onDestroy, while the activity is still
		// fully alive.
		mView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void initPresenters() {
		mView = new ListTwoView(this);
		mPresenter = new ListTwoPresenter();
		mPresenter.setContext(this);
		mView.setPresenter(mPresenter);
		mPresenter.setViewAndModel(mView, new ListTwoModel());
	}
}
