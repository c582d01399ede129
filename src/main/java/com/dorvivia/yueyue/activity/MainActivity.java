/*
 * Main screen that shows the MainView. When it is destroyed, it wipes the stored city values from
 * shared preferences so they do not carry over to the next launch.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.MainModel;
import com.dorvivia.yueyue.mvp.presenter.MainPresenter;
import com.dorvivia.yueyue.mvp.view.MainView;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;

/**
 * 主界面
 * 
 * */
public class MainActivity extends BaseActivity {
	private MainPresenter mPresenter;
	private MainView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView.obtainRootView());
	}

	@Override
	protected void initPresenters() {
		// The presenter is created first and takes the activity in its constructor; the view then
		// gets it and the presenter receives the view and a new model.
		mPresenter = new MainPresenter(this);
		mView = new MainView(this);
		mView.setPresenter(mPresenter);
		mPresenter.setViewAndModel(mView, new MainModel());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清除城市
		SharedPreferencesUtil.clearShareFlag(this, "Share_City_key");
		// 清除
		SharedPreferencesUtil.setShare(this, "Share_CityOn_key", "");
	}
}
