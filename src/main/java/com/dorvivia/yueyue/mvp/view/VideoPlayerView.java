/*
 * Plays one video on a SurfaceView and, in upload mode, sends the video and its cover image to an
 * FTP folder, then has the server register them. The launching Intent decides the mode: type "1"
 * streams a remote URL with a cover image, type "2" plays a local file and shows the upload
 * button. The upload runs on a worker thread that reports through mHandler; once both files report
 * success it creates the user folder when needed (creatSuccess), then calls applyService, whose
 * applySuccess updates the login bean and opens the main tab. The player lives only while the
 * surface exists: it is released in surfaceDestroyed and rebuilt in surfaceCreated.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.activity.VideoPlayerActivity;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.VideoPlayerContract;
import com.dorvivia.yueyue.mvp.presenter.VideoPlayerPresenter;
import com.dorvivia.yueyue.util.FTP;
import com.dorvivia.yueyue.util.MyLoadingDialog;
import com.dorvivia.yueyue.util.OwnerUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

/**
 * 上传视频文件
 */

public class VideoPlayerView extends BaseView implements VideoPlayerContract.View,View.OnClickListener {
    private VideoPlayerPresenter mPresenter;
    private View mView;
    private FrameLayout mProgressFram;
    private VideoPlayerActivity mActivity;
    private SurfaceView mSurfaceView;
    private MediaPlayer mMediaPlayer;
    private ImageView mPlayBtn,mUpdateBtn,mVideoImg;
    private String mPath,mImgPath,mImgName,mFileStr,mImgNameIn;
    private TextView mProgressTxt;
    private String mFileName;
    /**
     * Codes for worker-to-UI messages: missing video file, progress update, one file finished, and
     * upload error.
     */
    private int mHanmsg1=0x111;
    private int mHanmsg2=0x112;
    private int mHanmsg3=0x113;
    private int mHanmsg4=0x114;
    private int mProgress;
    private String mType;
    private String mInternetUrl;
    /**
     * True when the login bean had no file URL, so the folder has to be created on the server
     * after the upload before the service request.
     */
    private boolean mNeedCreatFile=true;
    private String mVideoNameIn;
    private String mImgUrl;
    /**
     * Counts per-file upload successes; the upload is treated as finished only when it reaches 2,
     * one for each file in the upload list.
     */
    private int mIsOk=0;
    /**
     * Set while an upload runs so pausing by touch does not bring back the play button; reset on
     * failure and on each file success.
     */
    private boolean mIsUpdate;
    public VideoPlayerView(Context context) {
        super(context);
        // The cast means this view only works when created with a VideoPlayerActivity as its
        // context.
        mActivity=(VideoPlayerActivity)context;
    }
    public void setPresenterf(VideoPlayerPresenter presenter) {
        mPresenter = presenter;
    }
    @Override
    public View obtainRootView() {
        mView= LayoutInflater.from(mContext).inflate(R.layout.activity_video_player,null);
        initView();
        initData();
        return mView;
    }
    private void initView() {
        mSurfaceView=ViewHelper.findView(mView,R.id.surfaceview);
        mPlayBtn=ViewHelper.findView(mView,R.id.play_btn);
        mUpdateBtn=ViewHelper.findView(mView,R.id.update);
        mProgressTxt=ViewHelper.findView(mView,R.id.progress_txt);
        mProgressFram=ViewHelper.findView(mView,R.id.progress_fram);
        mVideoImg=ViewHelper.findView(mView,R.id.video_img);
        ViewHelper.setOnClickListener(mView, R.id.update, this);
        ViewHelper.setOnClickListener(mView, R.id.return_arrow, this);
    }
    @SuppressLint("WrongConstant")
    private void initData(){
        mPath=mActivity.getIntent().getStringExtra("Video_Play_Path_Key");
        mImgPath=mActivity.getIntent().getStringExtra("ImagPath");
        mType=mActivity.getIntent().getStringExtra("type");
        mInternetUrl=mActivity.getIntent().getStringExtra("url");
        mImgUrl=mActivity.getIntent().getStringExtra("imgUrl");
        mImgNameIn=mActivity.getIntent().getStringExtra("imgname");
        mVideoNameIn=mActivity.getIntent().getStringExtra("videoname");
        // Type "1" hides the upload button and shows the play button only when a cover image URL
        // is given; type "2" shows the upload button; other values change neither.
        if(!TextUtils.isEmpty(mType)){
            if("1".equals(mType)){
                mUpdateBtn.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(mImgUrl)){
                    Picasso.with(mContext).load(mImgUrl).error(R.drawable.default_update).into(mVideoImg);
                    mPlayBtn.setVisibility(View.VISIBLE);
                }
            }else if("2".equals(mType)){
                mUpdateBtn.setVisibility(View.VISIBLE);
            }
        }
        mMediaPlayer=new MediaPlayer();
        initMedia();
    }
    @SuppressLint("ClickableViewAccessibility")
    private void initMedia(){
        SurfaceHolder surfaceHolder=mSurfaceView.getHolder();
        // Only type "2" starts on its own after preparing; a type "1" stream waits for a touch.
        final MediaPlayer.OnPreparedListener preparedListener=new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if(!TextUtils.isEmpty(mType)&&"2".equals(mType)){
                    mMediaPlayer.start();
                }
            }
        };
        mMediaPlayer.setOnPreparedListener(preparedListener);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // The player is null after surfaceDestroyed, so it is rebuilt here with the
                    // same prepared listener.
                    if(mMediaPlayer==null){
                        mMediaPlayer=new MediaPlayer();
                        mMediaPlayer.setOnPreparedListener(preparedListener);
                    }
                    // reset brings the player back to the idle state that setDataSource needs;
                    // without a source, prepareAsync throws and the exception is only printed.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDisplay(holder);
                    if("1".equals(mType)){
                        if(!TextUtils.isEmpty(mInternetUrl)){
                            mMediaPlayer.setDataSource(mInternetUrl);
                        }
                    }else if("2".equals(mType)){
                        if(!TextUtils.isEmpty(mPath)){
                            mMediaPlayer.setDataSource(mPath);
                        }
                    }
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // The player is released when the surface goes away and is created again in
                // surfaceCreated when the surface comes back.
                try {
                    if(mMediaPlayer != null){
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer=null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    switch(event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            // Each touch down toggles play and pause and always hides the cover
                            // image. If the player was released, the call throws and the catch
                            // swallows it.
                            if(mMediaPlayer.isPlaying()){
                                mMediaPlayer.pause();
                                if(!mIsUpdate){
                                    mPlayBtn.setVisibility(View.VISIBLE);
                                }
                                mVideoImg.setVisibility(View.GONE);
                            }else{
                                mMediaPlayer.start();
                                mPlayBtn.setVisibility(View.GONE);
                                mVideoImg.setVisibility(View.GONE);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    // Returning true from finally consumes every touch event, including ones whose
                    // handling threw.
                    return true;
                }
            }
        });
    }
    private void update(){
       // Every early exit calls resetUpdateUi, because onClick has already disabled the button and
       // shown the dialog before calling this.
       if(TextUtils.isEmpty(mPath)){
           showToast("视频文件不存在");
           resetUpdateUi();
       }else{
           if(WholeConfig.mLoginBean!=null){
               mFileName= WholeConfig.mLoginBean.getFileUrl();
               String mAddTimeFile= WholeConfig.mLoginBean.getAddTime();
               String Id= WholeConfig.mLoginBean.getID();
               mImgName=mImgNameIn;

               if(TextUtils.isEmpty(mFileName)){
                   mNeedCreatFile=true;
                   // The first ten characters of the add time are split on "-"; parts A, B and C
                   // become "AB/C/", and the user ID plus "/" is appended to give the remote
                   // folder. If the split gives fewer than three parts, the ten characters are
                   // used as they are.
                   if(!TextUtils.isEmpty(mAddTimeFile)&&!TextUtils.isEmpty(Id)){
                       if(mAddTimeFile.length()>=10){
                           mAddTimeFile=mAddTimeFile.substring(0,10);
                           String[] splits=mAddTimeFile.split("-");
                           if(splits.length>=3){
                               mAddTimeFile=splits[0]+splits[1]+"/"+splits[2]+"/";
                           }
                       }
                       mFileName=mAddTimeFile+Id+"/";
                       mFileStr=mAddTimeFile+Id+"/";
                   }else{
                       showToast("上传失败");
                       resetUpdateUi();
                       return;
                   }
               }else{
                   // An existing file URL is reused as the upload folder and no folder creation
                   // follows the upload.
                   mNeedCreatFile=false;
                   if(!TextUtils.isEmpty(Id)){
                       mFileStr=mFileName;
                   }else{
                       showToast("上传失败");
                       resetUpdateUi();
                       return;
                   }
               }
               new Thread( new Runnable() {
                   @Override
                   public void run() {
                       // The video comes first and the image second; only the video's existence is
                       // checked before uploading both.
                       LinkedList<File> mList=new LinkedList<File>();
                       File file=new File(mPath);
                       File file1=new File(mImgPath);
                       mList.add(file);
                       mList.add(file1);
                       if(!file.exists()){
                           mHandler.sendEmptyMessage(mHanmsg1);
                       }else{
                           try {
                               new FTP().uploadMultiFile(mList, mFileStr, new FTP.UploadProgressListener() {
                                   @Override
                                   public void onUploadProgress(String currentStep, long uploadSize, File file) {
                                       if (currentStep.equals("ftp文件上传成功")) {
                                           mHandler.sendEmptyMessage(mHanmsg3);
                                           mIsUpdate=false;
                                       } else if (currentStep.equals("ftp文件正在上传")) {
                                           // Progress is bytes sent over file size, so 5 of 20
                                           // bytes gives 25; the value is written here and shown
                                           // by the handler on the UI thread.
                                           long fize=file.length();
                                           float num=(float) uploadSize / fize;
                                           mProgress=(int)(num * 100);
                                           mHandler.sendEmptyMessage(mHanmsg2);
                                       }
                                   }
                               });
                           } catch (IOException e) {
                               e.printStackTrace();
                               mHandler.sendEmptyMessage(mHanmsg4);
                           }
                       }
                   }
               }).start();
           }else{
               resetUpdateUi();
               OwnerUtils.pleaseLogin(mContext);
           }
       }
    }
    @SuppressLint("WrongConstant")
    private void resetUpdateUi(){
        mIsOk=0;
        mIsUpdate=false;
        MyLoadingDialog.closeDialog();
        mProgressFram.setVisibility(View.GONE);
        mUpdateBtn.setClickable(true);
        mUpdateBtn.setEnabled(true);
    }
    /**
     * Built on the constructing thread, so its messages are handled there; the upload thread uses
     * it to touch views only through these codes.
     */
    private Handler mHandler=new Handler(){
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==mHanmsg1){
                showToast("视频文件不存在");
                resetUpdateUi();
            }else if(msg.what==mHanmsg4){
                showToast("上传失败");
                resetUpdateUi();
            }else if(msg.what==mHanmsg2){
                mProgressTxt.setText(mProgress+"%");
            }else if(msg.what==mHanmsg3){
                mIsOk++;
                mProgressTxt.setText("100%");
                // At the second success the counter is cleared and either the folder is created
                // through the presenter or creatSuccess runs directly.
                if(mIsOk==2){
                    mIsOk=0;
                    showToast("上传成功");
                    if(mNeedCreatFile){
                        mPresenter.crestFile(mFileName);
                    }else{
                        creatSuccess(true);
                    }
                }
            }
        }
    };
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // The update branch acts only when Utils.isFastClick returns true; otherwise the click is
        // ignored.
        switch (view.getId()){
            case R.id.return_arrow:
                ((Activity)mContext).finish();
                break;
            case R.id.update:
                // The button stays disabled from here until applySuccess reports success or the
                // upload fails, so a second upload cannot start meanwhile.
                if(Utils.isFastClick()){
                    mIsUpdate=true;
                    mUpdateBtn.setClickable(false);
                    mUpdateBtn.setEnabled(false);
                    MyLoadingDialog.showLoadingDialogAddTxt(mContext);
                    mProgressFram.setVisibility(View.VISIBLE);
                    mPlayBtn.setVisibility(View.GONE);
                    update();
                }
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void creatSuccess(boolean isscuss) {
        if(isscuss){
            if(WholeConfig.mLoginBean!=null&&!TextUtils.isEmpty(WholeConfig.mLoginBean.getID())){
                String videoImg="";
                if(!TextUtils.isEmpty(mImgNameIn)){
                    videoImg=mImgNameIn;
                }
                String video="";
                if(!TextUtils.isEmpty(mVideoNameIn)){
                    video=mVideoNameIn;
                }
                // A customer type of "2" sends 2 and any other non-empty type sends 1; with no
                // customer type no request is made.
                if(!TextUtils.isEmpty(WholeConfig.mLoginBean.getCustType())){
                    if("2".equals(WholeConfig.mLoginBean.getCustType())){
                        mPresenter.applyService(video,videoImg,2);
                    }else{
                        mPresenter.applyService(video,videoImg,1);
                    }
                }
            }else{
                showToast("提交失败，缺少登录信息，请重新登录");
            }
        }
    }
    @SuppressLint("WrongConstant")
    @Override
    public void applySuccess(boolean isOk) {
        // Dialog and progress are hidden whatever the result; only success enables the button and
        // leaves for the main tab.
        MyLoadingDialog.closeDialog();
        mProgressFram.setVisibility(View.GONE);
       if(isOk){
           mUpdateBtn.setClickable(true);
           mUpdateBtn.setEnabled(true);
           if(WholeConfig.mLoginBean!=null){
               // Marks the login bean as having a video in review so the rest of the app sees the
               // new state without a reload.
               WholeConfig.mLoginBean.setUpdateVideoState("1");
               WholeConfig.mLoginBean.setCheckState("1");
           }
           mContext.startActivity(new Intent(mContext, MainTabActivity.class).putExtra("TabFlag",3));
           ((Activity)mContext).finish();
       }
    }
}
