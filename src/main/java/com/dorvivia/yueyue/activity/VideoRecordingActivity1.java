/*
 * Shows VideoRecording1View under the title "录制视频" (record video). VideoRecording1Presenter and
 * VideoRecording1Model are joined to the view in initPresenters. No callbacks are forwarded.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.VideoRecording1Model;
import com.dorvivia.yueyue.mvp.presenter.VideoRecording1Presenter;
import com.dorvivia.yueyue.mvp.view.VideoRecording1View;

public class VideoRecordingActivity1 extends BaseActivity {
    private VideoRecording1Presenter mPresenter;
    private VideoRecording1View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("录制视频","",true);
    }

    @Override
    protected void initPresenters() {
        mView = new VideoRecording1View(this);
        mPresenter = new VideoRecording1Presenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new VideoRecording1Model());
    }
}
