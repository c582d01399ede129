/*
 * Shows the screen built by VideoPlayerView, with VideoPlayerPresenter and VideoPlayerModel
 * attached in initPresenters. It sets no title and forwards no callbacks.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.VideoPlayerModel;
import com.dorvivia.yueyue.mvp.presenter.VideoPlayerPresenter;
import com.dorvivia.yueyue.mvp.view.VideoPlayerView;

public class VideoPlayerActivity extends BaseActivity {


    private VideoPlayerPresenter mPresenter;
    private VideoPlayerView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
    }

    @Override
    protected void initPresenters() {
        mView = new VideoPlayerView(this);
        mPresenter = new VideoPlayerPresenter();
        mPresenter.setContext(this);
        // On this view the presenter setter is named setPresenterf.
        mView.setPresenterf(mPresenter);
        mPresenter.setViewAndModel(mView, new VideoPlayerModel());
    }
}
