/*
 * Video chat list page; all paging and loading sits in the view and presenter that initPresenters
 * builds, and onCreate only installs the view's root and title.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.ChatTwoModel;
import com.dorvivia.yueyue.mvp.presenter.ChatTwoPresenter;
import com.dorvivia.yueyue.mvp.view.ChatTwoView;

/**
 * 视频聊天列表(三个 VideoChatTwoFragment 页),extra type
 */
public class ChatTwoActivity extends BaseActivity {
    private ChatTwoPresenter mPresenter;
    private ChatTwoView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("视频聊天", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new ChatTwoView(this);
        mPresenter = new ChatTwoPresenter();
        // setContext comes before setViewAndModel, so the presenter holds a context by the time it
        // is joined to view and model.
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ChatTwoModel());
    }
}
