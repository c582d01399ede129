/*
 * Hosts the "发布聊天" screen, wiring ServiceChatOneView to ServiceChatOnePresenter and a
 * ServiceChatOneModel; the view supplies the layout, and the title bar has no right-hand text.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.ServiceChatOneModel;
import com.dorvivia.yueyue.mvp.presenter.ServiceChatOnePresenter;
import com.dorvivia.yueyue.mvp.view.ServiceChatOneView;

public class ServiceChatOneActivity extends BaseActivity {
    private ServiceChatOneView mView;
    private ServiceChatOnePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // obtainRootView needs mView from initPresenters, so that method must have run by the time
        // super.onCreate returns.
        setContentView(mView.obtainRootView());
        setTitle("发布聊天", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new ServiceChatOneView(this);
        mPresenter = new ServiceChatOnePresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ServiceChatOneModel());
    }
}
