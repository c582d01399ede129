/*
 * Launcher page: it makes no setTitle call and only sets the splash view's root as content,
 * leaving all further work to the view and presenter built in initPresenters.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.MainTabModel;
import com.dorvivia.yueyue.mvp.presenter.FirstPresenter;
import com.dorvivia.yueyue.mvp.view.FirstView;

/**
 * 启动页(launcher): 恢复登录、版本检查,1秒后进入引导页或主页
 */
public class FirstActivity extends BaseActivity {
    private FirstPresenter mPresenter;
    private FirstView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
    }

    @Override
    protected void initPresenters() {
        mView = new FirstView(this);
        mPresenter = new FirstPresenter();
        mPresenter.setContext(this);
        // The view is given its presenter before the presenter receives the view and model.
        mView.setPresenter(mPresenter);
        // MainTabModel serves the same S1013/S1050 requests for the splash.
        mPresenter.setViewAndModel(mView, new MainTabModel());
    }
}
