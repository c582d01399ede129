/*
 * Service address selection screen with a title and an empty right title. The LocationPresenter
 * takes the activity in its constructor instead of through setContext, and on destroy the
 * presenter's destoryLocation is called after the activity's own teardown.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.LocationModel;
import com.dorvivia.yueyue.mvp.presenter.LocationPresenter;
import com.dorvivia.yueyue.mvp.view.LocationView;

/**
 * 
 * 地址选择页
 * 
 * */
public class LocationActivity extends BaseActivity {
	private LocationView mView;
	private LocationPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView.obtainRootView());
		setTitle("服务地址", "", true);
	}

	@Override
	protected void initPresenters() {
		mView = new LocationView(this);
		mPresenter = new LocationPresenter(this);
		mView.setPresenter(mPresenter);
		mPresenter.setViewAndModel(mView, new LocationModel());
	}
	
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so destoryLocation sees an activity that has already
        // finished its base cleanup.
        mPresenter.destoryLocation();
    }
}
