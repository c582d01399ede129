/*
 * Notification center screen titled "通知中心", with an empty right title. It wires the message center
 * view, presenter and model in initPresenters.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.MessageCenterModel;
import com.dorvivia.yueyue.mvp.presenter.MessageCenterPresenter;
import com.dorvivia.yueyue.mvp.view.MessageCenterView;

/**
 * 通知中心
 * 
 * 
 * */
public class MessageCenterActivity extends BaseActivity {
	private MessageCenterPresenter mPresenter;
	private MessageCenterView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView.obtainRootView());
		setTitle("通知中心", "", true);
	}

	@Override
	protected void initPresenters() {
		mView = new MessageCenterView(this);
		mPresenter = new MessageCenterPresenter();
		mPresenter.setContext(this);
		mView.setPresenter(mPresenter);
		mPresenter.setViewAndModel(mView, new MessageCenterModel());
	}
}
