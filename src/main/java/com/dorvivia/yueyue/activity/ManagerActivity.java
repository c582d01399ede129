/*
 * Member management screen titled "会员管理", with an empty right title. It wires the view, presenter
 * and model in initPresenters.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.ManagerModel;
import com.dorvivia.yueyue.mvp.presenter.ManagerPresenter;
import com.dorvivia.yueyue.mvp.view.ManagerView;

/**
 * 会员管理页
 * 
 * */
public class ManagerActivity extends BaseActivity {

	private ManagerPresenter mPresenter;
	private ManagerView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView.obtainRootView());
		setTitle("会员管理", "", true);
	}

	@Override
	protected void initPresenters() {
		// The view is created before the presenter, so the presenter can be handed to it right
		// after setContext.
		mView = new ManagerView(this);
		mPresenter = new ManagerPresenter();
		mPresenter.setContext(this);
		mView.setPresenter(mPresenter);
		mPresenter.setViewAndModel(mView, new ManagerModel());
	}
}
