/*
 * Builds the video-recording screen: it inflates the layout, binds a record button and a preview
 * image, and fills the image from the login record in WholeConfig. Tapping the record button opens
 * the recording activity once camera, microphone and storage permissions are all granted, and
 * otherwise asks for them. Tapping the image opens the player with a video address and a cover
 * address, each made by putting FtpLookAddress in front of a path from the login record.
 */
package com.dorvivia.yueyue.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.VideoPlayerActivity;
import com.dorvivia.yueyue.activity.VideoRecordingActivity;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.VideoRecording1Contract;
import com.dorvivia.yueyue.mvp.presenter.VideoRecording1Presenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.squareup.picasso.Picasso;

public class VideoRecording1View extends BaseView implements VideoRecording1Contract.View ,View.OnClickListener {
    private View mView;
    private VideoRecording1Presenter mPresenter;
    private ImageView mVideoImg;
    public VideoRecording1View(Context pContext) {
        super(pContext);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_video_record1,null);
        initView();
        // Runs after initView because it writes into mVideoImg, which initView looks up.
        initDta();
        return mView;
    }

    public void setPresenter(VideoRecording1Presenter pPresenter) {
    mPresenter = pPresenter;
    }

    private void initView(){
        ViewHelper.setOnClickListener(mView,R.id.btn_recordind,this);
        ViewHelper.setOnClickListener(mView,R.id.video_imgeview,this);
        mVideoImg = (ImageView) ViewHelper.findView(mView,R.id.video_imgeview);
    }
    /**
     * With no login record the image keeps whatever the layout gives it. If either part of the
     * address is empty, the default drawable is shown. Otherwise CommonUtils.clearPissoCach is
     * called on the full URL before Picasso loads it, and a failed load shows default_update.
     */
    private void initDta(){
        if (WholeConfig.mLoginBean!=null){
            if (TextUtils.isEmpty(WholeConfig.FtpLookAddress)||TextUtils.isEmpty(WholeConfig.mLoginBean.getVideoImgUrl())){
                mVideoImg.setImageResource(R.drawable.service_default);
            }else {
                String mUrl = WholeConfig.FtpLookAddress+WholeConfig.mLoginBean.getVideoImgUrl();
                CommonUtils.clearPissoCach(mContext,mUrl);
                Picasso.with(mContext).load(mUrl).error(R.drawable.default_update).into(mVideoImg);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recordind://点击录制
                // One missing permission is enough to request all three together, with request
                // code 3 to mark this request in the activity's permission result. The recording
                // screen opens only when all three were already granted, so the tap that triggers
                // the request does not start recording and the user must tap again.
                if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext,Manifest
                    .permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Casts mContext to Activity, so this view must be built with an Activity context.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{
                        Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else {
                Intent mRecordIntent = new Intent(mContext, VideoRecordingActivity.class);
                mContext.startActivity(mRecordIntent);
            }break;
            case R.id.video_imgeview://点击播放视频
                // Both addresses start empty. The video address is filled only when the login
                // record, FtpLookAddress and the video path are all present; if it stays empty, a
                // toast is shown and nothing opens.
                String mUrl="";//视屏地址
                String mImgUrl="";
                if (WholeConfig.mLoginBean!=null&&!TextUtils.isEmpty(WholeConfig.FtpLookAddress)&&
                        !TextUtils.isEmpty(WholeConfig.mLoginBean.getVideoUrl())){
                    mUrl = WholeConfig.FtpLookAddress+ WholeConfig.mLoginBean.getVideoUrl();
                }
                if (WholeConfig.mLoginBean!=null&&!TextUtils.isEmpty(WholeConfig.FtpLookAddress)&&
                        !TextUtils.isEmpty(WholeConfig.mLoginBean.getVideoImgUrl())){
                    mImgUrl = WholeConfig.FtpLookAddress+ WholeConfig.mLoginBean.getVideoImgUrl();
                }
                if (TextUtils.isEmpty(mUrl)){
                    showToast("获取视频信息失败，请稍后重试");
                    return;
                }
                // The cover address may still be empty here and is passed as imgUrl anyway; type
                // is always "1" from this screen.
                mContext.startActivity(new Intent(mContext, VideoPlayerActivity.class).putExtra("url",mUrl).
                        putExtra("type","1").putExtra("imgUrl",mImgUrl));
                break;
        }
    }
}
