/*
 * Tag editing screen: initPresenters builds a LableEditView, a LableEditPresenter and a fresh
 * LableEditModel and links them, then onCreate shows the view's root layout and turns the right
 * title button into a save action. onCreate reads mView, which is only assigned in initPresenters,
 * so that method must have run by the time super.onCreate returns.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.LableEditModel;
import com.dorvivia.yueyue.mvp.presenter.LableEditPresenter;
import com.dorvivia.yueyue.mvp.view.LableEditView;
import com.dorvivia.yueyue.util.Utils;

/**
 * 标签编辑页
 * 
 * */
public class LableEditActivity extends BaseActivity {
	private LableEditPresenter mPresenter;
	private LableEditView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView.obtainRootView());
		setTitle("标签", "保存", true);

		// The right title button is the "保存" (save) text set on the line above, so this listener
		// becomes the page's save action.
		mRightTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view's save runs only when Utils.isFastClick returns true, so whether a tap
				// saves depends on that helper's answer.
				if (Utils.isFastClick()) {
					mView.save();
				}
			}
		});
	}

	@Override
	protected void initPresenters() {
		mView = new LableEditView(this);
		mPresenter = new LableEditPresenter();
		mPresenter.setContext(this);
		// View and presenter point at each other: the view gets the presenter here, and
		// setViewAndModel then gives the presenter the view plus a new model.
		mView.setPresenter(mPresenter);
		mPresenter.setViewAndModel(mView, new LableEditModel());
	}
}
