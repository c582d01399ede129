/*
 * Login screen that wires the login view, presenter and model, and overrides the back key so the
 * app only exits after two back presses within two seconds.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.LoginModel;
import com.dorvivia.yueyue.mvp.presenter.LoginPresenter;
import com.dorvivia.yueyue.mvp.view.LoginView;

/**
 * 登录页
 * 
 * 
 * 
 */
public class LoginActivity extends BaseActivity {
	private LoginPresenter mPresenter;
	private LoginView mView;

	/**
	 * Time in milliseconds of the last back press that showed the exit hint; it starts at 0.
	 */
	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView.obtainRootView());
	}

	@Override
	protected void initPresenters() {
		mView = new LoginView(this);
		mPresenter = new LoginPresenter();
		mPresenter.setContext(this);
		mView.setPresenter(mPresenter);
		mPresenter.setViewAndModel(mView, new LoginModel());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat events from a held back key fall through to super.onKeyDown, so only a fresh
		// press counts toward the double-press exit.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void exit() {
		// Example: a press at 10000 ms with mExitTime 10000 ms earlier shows the hint and stores
		// 10000; a second press at 11500 gives 1500, not over 2000, so App exits.
		if (System.currentTimeMillis() - mExitTime > 2000) {
			// System.currentTimeMillis()无论何时调用，肯定大于2000
			mView.showToast("再按一次退出" + getResources().getString(R.string.app_name));
			mExitTime = System.currentTimeMillis();
		} else {
			App.getInstance().exit();
		}
	}
}
