/*
 * Screen for choosing the people a user likes; its right title reads "完成" in a custom colour, and
 * tapping it calls the view's sure. The view, presenter and model are created and linked in
 * initPresenters before onCreate uses the view.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.LovePersonModel;
import com.dorvivia.yueyue.mvp.presenter.LovePersonPresenter;
import com.dorvivia.yueyue.mvp.view.LovePersonView;

/**
 * 选择心仪的人页
 * 
 * */
public class LovePersonActivity extends BaseActivity {
	private LovePersonPresenter mPresenter;
	private LovePersonView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(mView.obtainRootView());
		setTitle("选择心仪的人", "完成", true);
		// The right title text takes the apply_first_btn2 colour from resources, overriding the
		// base title styling.
		mRightTitle.setTextColor(getResources().getColor(
				R.color.apply_first_btn2));
		mRightTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the tag editing screen, there is no isFastClick check, so each tap calls
				// sure.
				mView.sure();
			}
		});
	}

	@Override
	protected void initPresenters() {
		mView = new LovePersonView(this);
		mPresenter = new LovePersonPresenter();
		mPresenter.setContext(this);
		mView.setPresenter(mPresenter);
		mPresenter.setViewAndModel(mView, new LovePersonModel());
	}
}
