/*
 * Tabbed home screen. On creation it records the screen size into the static ParaConfig fields and
 * clears the stored "WHAT_DO_DATA" flag. It wires the tab view, presenter and model in
 * initPresenters. Its back key needs two presses within two seconds to exit, and the view gets an
 * onDestroy call before the activity tears down.
 */
package com.dorvivia.yueyue.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.config.ParaConfig;
import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.MainTabModel;
import com.dorvivia.yueyue.mvp.presenter.MainTabPresenter;
import com.dorvivia.yueyue.mvp.view.MainTabView;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;

public class MainTabActivity extends BaseActivity {
	private MainTabPresenter mPresenter;
	private MainTabView mView;

	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView.obtainRootView());

		// 获取屏幕尺寸
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Width and height go into static fields on ParaConfig so other code can read the screen
		// size without a Context.
		ParaConfig.mScreenWidth = wm.getDefaultDisplay().getWidth();
		ParaConfig.mScreenHigth = wm.getDefaultDisplay().getHeight();
		// 进来时清空一次
		SharedPreferencesUtil.clearShareFlag(this, "WHAT_DO_DATA");
	}

	@Override
	protected void initPresenters() {
		mView = new MainTabView(this);
		mPresenter = new MainTabPresenter();
		mPresenter.setContext(this);
		mView.setPresenter(mPresenter);
		mPresenter.setViewAndModel(mView, new MainTabModel());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a fresh back press with repeat count 0 is intercepted; held-key repeats and other
		// keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 退出
	public void exit() {
		// Any Exception thrown by the toast or by App's exit is printed and swallowed, so a back
		// press does not end in a crash from those calls.
		try {
			// Same two-second window as the login screen: the first press stores its time, and a
			// press 2000 ms or less after it calls App's exit.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				// System.currentTimeMillis()无论何时调用，肯定大于2000
				mView.showToast("再按一次退出"
						+ getResources().getString(R.string.app_name));
				mExitTime = System.currentTimeMillis();
			} else {
				App.getInstance().exit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The tab view is cleaned up before super.onDestroy runs.
		mView.onDestroy();
		super.onDestroy();
	}

}
