/*
 * Shows one service provider's page: a video on a SurfaceView with a cover image, a chat button, a
 * more menu for blocking, and a back arrow. The host must call setPresenter and setData before
 * obtainRootView, because initData builds the video and cover URLs from the bean and uses mType to
 * show or hide the chat button. Playback is set up when onResume registers the surface callbacks.
 * Creating the surface loads mUrl asynchronously, the prepared callback sets mIsOk, and touches
 * then toggle play and pause. Chatting goes through the presenter, whose custorApplyChatSuccess
 * launches an outgoing RongCallKit video call with the returned time.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ServiceDetailFragment1Contract;
import com.dorvivia.yueyue.mvp.presenter.ServiceDetailFragment1Presenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.PopWindowUtil;
import com.dorvivia.yueyue.util.ViewHelper;
import com.squareup.picasso.Picasso;

import io.rong.callkit.RongCallAction;
import io.rong.callkit.RongCallKit;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ServiceDetailFragment1View extends BaseView implements ServiceDetailFragment1Contract.View,
        View.OnClickListener {
    private View mView;
    private SurfaceView mSurfaceView;
    private ImageView mPlayBtn,mFaceImg,mMoreBtn;
    private ServiceDetailFragment1Presenter mPresenter;
    private MediaPlayer mMediaPlayer;
    /**
     * Both stay empty when the bean or WholeConfig.FtpLookAddress lacks a value; in that case the
     * player is given an empty Uri.
     */
    private String mUrl = "",mImgUrl = "";
    /**
     * mHasLoad is true until the first cover load, which first clears Picasso's cache for that
     * URL. mIsOk becomes true once the player is prepared and gates the play toggle.
     */
    private boolean mHasLoad = true,mIsOk = false;
    private OtherInforOutBean mBean;
    private TextView mChat;
    private int mType;//2显示聊天按钮，1隐藏
    private LayoutInflater mInflat;
    private PopupWindow mMorePop;

    public ServiceDetailFragment1View(Context context) {
        super(context);
    }

    public void setPresenter(ServiceDetailFragment1Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Must run before obtainRootView, because initData reads both values.
     */
    public void setData(int type,OtherInforOutBean bean){
        mType = type;
        mBean = bean;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_service_detail1,null);
        initView();
        initData();
        return mView;
    }

    public void initView(){
        mSurfaceView = (SurfaceView) ViewHelper.findView(mView, R.id.surfaceview);
        mPlayBtn = (ImageView) ViewHelper.findView(mView, R.id.play_btn);
        mMoreBtn = (ImageView) ViewHelper.findView(mView, R.id.more);
        mFaceImg = (ImageView) ViewHelper.findView(mView, R.id.face);
        mChat = (TextView) ViewHelper.findView(mView,R.id.chat);
        ViewHelper.setOnClickListener(mView,R.id.more,this);
        ViewHelper.setOnClickListener(mView,R.id.chat,this);
        ViewHelper.setOnClickListener(mView,R.id.return_arrow,this);
        // surfaceDestroyed releases the player and puts a fresh one in its place.
        mMediaPlayer = new MediaPlayer();
    }

    public void onResume() {
        // Registers the surface and touch callbacks; the video itself is loaded only when the
        // surface is created.
        initMedia();
    }

    @SuppressLint("WrongConstant")
    public void initData(){
        // The provider's name and head image are registered with the Rong user info before the
        // video and cover URLs are built.
        setUserInfo(mBean);
        if (mBean != null){
            if (!TextUtils.isEmpty(mBean.getVideoUrl()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress))
                mUrl = WholeConfig.FtpLookAddress + mBean.getVideoUrl();

            if (!TextUtils.isEmpty(mBean.getVideoImgUrl()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)){
                mImgUrl = WholeConfig.FtpLookAddress + mBean.getVideoImgUrl();
                // Clearing the cache before the first load means a cover replaced under the same
                // address shows its new image rather than a cached one.
                if (mHasLoad){
                    CommonUtils.clearPissoCach(mContext,mImgUrl);
                }
                mHasLoad = false;
                Picasso.with(mContext).load(mImgUrl).
                        error(R.drawable.default_update).into(mFaceImg);
            }
        }
        // Type 2 shows the chat button and type 1 hides it; any other value keeps the layout's
        // setting.
        if (mType == 2){
            mChat.setVisibility(View.VISIBLE);
        }else if (mType == 1){
            mChat.setVisibility(View.GONE);
        }
        // Kept for onClick, which inflates the more popup with it.
        mInflat = LayoutInflater.from(mContext);
    }

    public void loadData(){
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initMedia(){
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // The player may be started only after the asynchronous prepare finishes; until then, a
        // touch shows a loading toast instead.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mIsOk = true;
            }
        });
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {//回调接口
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    // reset returns the player to its idle state, so setDataSource is allowed even
                    // if a source was set before. Any failure here, such as an unusable mUrl, is
                    // only printed, and prepareAsync is then skipped.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDisplay(surfaceHolder);
                    //设置需要播放的视频
                    mMediaPlayer.setDataSource(mContext,Uri.parse(mUrl));
                    mMediaPlayer.prepareAsync();//缓存
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                try {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = new MediaPlayer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("WrongConstant")
        public boolean onTouch(View v, MotionEvent event) {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each finger-down toggles playback. A playing video pauses and shows the
                        // play icon; a paused or unstarted one starts and hides both the play icon
                        // and the cover.
                        if (mIsOk) {
                            if (mMediaPlayer.isPlaying()) {
                                mMediaPlayer.pause();
                                mPlayBtn.setVisibility(View.VISIBLE);

                            } else {
                                mMediaPlayer.start();
                                mPlayBtn.setVisibility(View.GONE);
                                mFaceImg.setVisibility(View.GONE);
                            }
                        } else {
                            showToast("视频加载中");
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true consumes every touch event on the surface.
            return true;
        }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.chat:
                chat();
                break;
            case R.id.more:
                // The popup layout is inflated anew on each tap of more. Its more item blocks the
                // provider by ID, and its cancel item dismisses it.
                View viewMore = mInflat.inflate(R.layout.pop_more,null);
                ViewHelper.setOnClickListener(viewMore, R.id.more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBean != null && !TextUtils.isEmpty(mBean.getID())){
                            mPresenter.blackService(mBean.getID());
                        }else {
                            showToast("拉黑失败，请稍后重试");
                        }
                    }
                });
                ViewHelper.setOnClickListener(viewMore, R.id.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMorePop.dismiss();
                    }
                });
                mMorePop = PopWindowUtil.showPopWindow(viewMore,mView);
                break;
            case R.id.return_arrow:
                ((Activity) mContext).finish();
                break;
        }
    }

    /**
     * 发起聊天
     */
    public void chat(){
        // A user whose own offer is published (match state "1") cannot call a provider. The
        // presenter is asked only when the provider ID is known.
        if (WholeConfig.mLoginBean !=null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getMatchState())
                && WholeConfig.mLoginBean.getMatchState().equals("1")){
            showToast("您正处于发布视频状态，请先退出发布");
            return;
        }
        if (mBean != null && !TextUtils.isEmpty(mBean.getID()))
            mPresenter.custorApplyChat(mBean.getID());
        else
            showToast("获取服务者信息失败");
    }

    @Override
    public void getInfoSuccess(List<OtherInforOutBean> list) {
        // A null or empty list keeps the previous bean. Only the field changes; the views keep
        // what initData set.
        if (list != null && list.size() > 0){
            mBean = list.get(0);
            if (mBean != null){
            }
        }
    }

    /**
     * Finishes with result code 1, so the screen that opened this one can tell the provider was
     * blocked.
     */
    @Override
    public void blackServiceSuccess() {
        ((Activity) mContext).setResult(1);
        ((Activity) mContext).finish();
    }

    @Override
    public void custorApplyChatSuccess(String time) {
        // The time string is treated as a number: empty counts as 0, and zero or less stops with a
        // balance toast. For example, "120" proceeds and "0" does not.
        if (TextUtils.isEmpty(time))
            time = "0";
        if (Long.parseLong(time) <= 0){
            showToast("获取余额失败，请检查余额是否充足");
            return;
        }
        // The media type is fixed to video, so the single-video action is always chosen.
        // checkEnvironment decides whether a call is placed at all; if it fails, nothing happens.
        RongCallKit.CallMediaType mediaType = RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO;
        if (RongCallKit.checkEnvironment(mContext,mediaType)){
            String action = "";
            if (mediaType.equals(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO)){
                action = "io.rong.intent.action.voip.SINGLEAUDIO";
            }else{
                action = "io.rong.intent.action.voip.SINGLEVIDEO";
            }
            String targetId = "",headimg = "",name="";
            if (mBean != null && !TextUtils.isEmpty(mBean.getID())){
                targetId = mBean.getID();
            }

            if (mBean !=null){
                if (!TextUtils.isEmpty(mBean.getHeadImage()))
                    headimg = mBean.getHeadImage();
                if (!TextUtils.isEmpty(mBean.getName()))
                    name = mBean.getName();
            }
            // The intent carries the private conversation type, the provider ID, the allowed time,
            // the name and the head image. setPackage limits delivery to this app's own package.
            Intent intent = new Intent(action);
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
            intent.putExtra("targetId", targetId);
            intent.putExtra("time", time);
            intent.putExtra("headimg",headimg);
            intent.putExtra("name",name);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.setPackage(mContext.getPackageName());
            mContext.startActivity(intent);
        }
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo(OtherInforOutBean bean){
        // Without a provider ID nothing is registered; a missing name or image address is passed
        // as an empty string.
        if (bean != null && !TextUtils.isEmpty(bean.getID())){
            String name = "",url = "";
            if (!TextUtils.isEmpty(bean.getName()))
                name = bean.getName();
            if(!TextUtils.isEmpty(bean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress))
                url = WholeConfig.FtpLookAddress +bean.getHeadImage();
            CommonUtils.rongSetUserInfo(mContext,bean.getID(),name,url);
        }
    }

}
