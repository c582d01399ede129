/*
 * Shows the summary page after a video-chat service order, covering premium service, an unlocked
 * order and ordinary service. initData reads type, time, money, avatar path and name from the
 * launching Intent, hides the time row or money row when that value is missing, and words the
 * money line by type. One button opens MainTabActivity and finishes; the other, once both location
 * permissions are granted, opens ServiceChatOneActivity and finishes. The context must be an
 * Activity, as it is cast for the Intent, finish and permission requests.
 */
package com.dorvivia.yueyue.mvp.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.activity.ServiceChatOneActivity;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

/**
 * 视频高端服务 和 一般服务
 */
@SuppressLint("WrongConstant")
public class VideoChatDetailView extends BaseView implements View.OnClickListener{
   private View mView;
    // 1 高端服务 2 发单解锁成功页面  3 一般服务
   private int mType = 0;
   private Button mVideoInBtn;
   private PercentRelativeLayout mPart2,mPart3;
   private TextView mTime,mMoney,mName;
   private RoundImageView mHeadImg;
   public VideoChatDetailView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_video_chat_order,null);
        initView();
        initData();
        return mView;
    }
    private void initView(){
        mVideoInBtn = (Button) ViewHelper.findView(mView,R.id.btn);
        mPart2 = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.part_2);
        mPart3 = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.part_3);
        mTime = (TextView) ViewHelper.findView(mView,R.id.time);
        mMoney = (TextView) ViewHelper.findView(mView,R.id.adress);
        mHeadImg = (RoundImageView) ViewHelper.findView(mView,R.id.head_imgeview);
        mName = (TextView) ViewHelper.findView(mView,R.id.name);
        ViewHelper.setOnClickListener(mView,R.id.btn1,this);
        ViewHelper.setOnClickListener(mView,R.id.btn,this);
    }
    private void initData(){
        // A missing type gives 0, which later falls to the plain money label, the same as type 3.
        mType = ((Activity)mContext).getIntent().getIntExtra("type",0);
        String time = ((Activity)mContext).getIntent().getStringExtra("time");
        String money = ((Activity)mContext).getIntent().getStringExtra("money");
        String headimg = ((Activity)mContext).getIntent().getStringExtra("headimg");
        String name = ((Activity)mContext).getIntent().getStringExtra("name");
        // The button that takes the provider back into video chat is shown only for type 2; the
        // one that returns to the main tab always shows.
        if(mType==2){
            mVideoInBtn.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(name)){
            mName.setText(name);
        }
        // The avatar URL is the FtpLookAddress prefix plus the relative path from the Intent, e.g.
        // prefix P and path a.jpg load Pa.jpg; if either is empty nothing loads and the layout's
        // image stays.
        if(!TextUtils.isEmpty(headimg) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)){
            Picasso.with(mContext).load(WholeConfig.FtpLookAddress+headimg).error(R.drawable.head_default).into(mHeadImg);
        }

        if(!TextUtils.isEmpty(time)){
            mTime.setText(time);
        }else{
            // Hiding the whole row rather than blanking the text removes its label too.
            mPart2.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(money)){
            // Type 1 spends and type 2 earns, e.g. money "30" shows 消费30潮币 or 赚取30潮币; any other
            // type shows 30潮币.
            if(mType==1){
                mMoney.setText("消费"+money+"潮币");
            }else if(mType==2){
                mMoney.setText("赚取"+money+"潮币");
            }else{
                mMoney.setText(money+"潮币");
            }
        }else{
            mPart3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn:
                serviceVideoIn();
                break;
            case R.id.btn1:
                // Opens MainTabActivity with TabFlag 0, and finishing removes this summary from
                // the back stack.
                mContext.startActivity(new Intent(mContext, MainTabActivity.class).putExtra("TabFlag", 0));
                ((Activity)mContext).finish();
                break;
        }
    }
    private void serviceVideoIn(){
        // If either location permission is missing, both are requested with code 3 and this call
        // returns without opening the chat; only a call made with both granted proceeds.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is not granted
            ActivityCompat.requestPermissions((Activity)mContext,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},3);
            return;
        }
        mContext.startActivity(new Intent(mContext, ServiceChatOneActivity.class));
        ((Activity)mContext).finish();
    }
}
