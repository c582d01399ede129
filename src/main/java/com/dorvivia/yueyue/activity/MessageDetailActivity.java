/*
 * Notification detail screen. It takes its title from the "title" intent extra, and its right
 * title button "清空" clears the messages through the view. The view, presenter and model are wired
 * in initPresenters before onCreate uses the view.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.MessageDetailModel;
import com.dorvivia.yueyue.mvp.presenter.MessageDetailPresenter;
import com.dorvivia.yueyue.mvp.view.MessageDetailView;
import com.dorvivia.yueyue.util.Utils;

/**
 * 通知详情
 * 
 * */
public class MessageDetailActivity extends BaseActivity {
	private MessageDetailPresenter mPresenter;
	private MessageDetailView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView.obtainRootView());

		// A missing or empty extra becomes "", so setTitle always receives a non-null string.
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		setTitle(title, "清空", true);
		mRightTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// clearMsg runs only when Utils.isFastClick returns true, the same check used on
				// the tag editing screen's save button.
				if (Utils.isFastClick()) {
					mView.clearMsg();
				}
			}
		});
	}

	@Override
	protected void initPresenters() {
		mView = new MessageDetailView(this);
		mPresenter = new MessageDetailPresenter();
		mPresenter.setContext(this);
		mView.setPresenter(mPresenter);
		mPresenter.setViewAndModel(mView, new MessageDetailModel());
	}

}
