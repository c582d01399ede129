/*
 * Shows the recording screen from VideoRecordingView, wired to VideoRecordingPresenter and
 * VideoRecordingModel. Configuration changes and onPause are forwarded to the view after the base
 * class handles them. The public change method passes a tap through to the view's change.
 */
package com.dorvivia.yueyue.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.VideoRecordingModel;
import com.dorvivia.yueyue.mvp.presenter.VideoRecordingPresenter;
import com.dorvivia.yueyue.mvp.view.VideoRecordingView;

public class VideoRecordingActivity extends BaseActivity {
    private VideoRecordingPresenter mPresenter;
    private VideoRecordingView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
    }

    @Override
    protected void initPresenters() {
        mView = new VideoRecordingView(this);
        mPresenter = new VideoRecordingPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new VideoRecordingModel());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the manifest declares the activity
        // handles itself; other changes recreate the activity instead of reaching the view here.
        mView.onConfigurationChanged(newConfig);
    }

    /**
     * Being public and void and taking a single View, this method has the shape a layout's
     * android:onClick attribute requires. The View argument is not used.
     */
    public void change(View v){
        mView.change();
    }




    @Override
    protected void onPause() {
        super.onPause();
        // The view's onPause runs after the base class's onPause.
        mView.onPause();
    }
}
