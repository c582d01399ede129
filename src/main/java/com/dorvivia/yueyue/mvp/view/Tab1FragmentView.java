/*
 * Builds the home tab screen and routes each tap on its six entry views to a customer or
 * service-provider screen, based on login state, the login bean's customer type and location
 * permissions. obtainRootView inflates the layout, stores this instance in a static field, binds
 * the views, then sets the service icon and the background image. onCreate and onDestroy pair a
 * receiver registration that a flag guards. The receiver reloads the background image when a
 * version-check broadcast arrives. All state it reads comes from the global WholeConfig fields
 * IsLogin, mLoginBean and mCheckVisionBean.
 */
package com.dorvivia.yueyue.mvp.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ChatTwoActivity;
import com.dorvivia.yueyue.activity.CustomerMainActivity;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.activity.OrderMainActivity;
import com.dorvivia.yueyue.activity.ServiceChatOneActivity;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.Tab1FragmentContract;
import com.dorvivia.yueyue.mvp.presenter.Tab1FragmentPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.OwnerUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.squareup.picasso.Picasso;

public class Tab1FragmentView extends BaseView implements Tab1FragmentContract.View,View.OnClickListener{
    private View mView;
    /**
     * Set to the last view built by obtainRootView and returned by intstance(); it stays null
     * until obtainRootView has run.
     */
    public static Tab1FragmentView mTab1FragmentView;
    private Tab1FragmentPresenter mPresenter;
    private ImageView mServiceImg;
    private PercentLinearLayout mCustorLayout;
    private PercentLinearLayout mServiceLayout;
    private ImageView mBackImg;

    public Tab1FragmentView(Context context) {
        super(context);
    }
    public static Tab1FragmentView intstance(){
        return mTab1FragmentView;
    }
    public void setPresenter(Tab1FragmentPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        // Stored before inflating, so intstance() returns this view as soon as any code reached
        // from initView or initData asks for it.
        mTab1FragmentView = this;
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_main_layout, null);
        initView();
        initData();
        return mView;
    }
    /**
     * Tracks whether mBroadcastReceiver is currently registered, so registering twice or
     * unregistering when not registered cannot happen through these methods.
     */
    private boolean mIsRegist = false;
    /**
     * Set by a CHECK_VEWSION broadcast; once true, initData no longer loads the background image
     * itself.
     */
    private boolean mIsVersionRefresh = false;
    private boolean mIsInfoRefresh = false;
    /**
     * Registers the receiver for both actions on mContext; the call must be paired with onDestroy
     * on the same context, and repeated calls without onDestroy do nothing.
     */
    public void onCreate()
    {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("CHECK_VEWSION");
        mIntentFilter.addAction("PERSON_INFO");
        if(!mIsRegist) {
            mContext.registerReceiver(mBroadcastReceiver, mIntentFilter);
            mIsRegist = true;
        }
    }
    /**
     * Unregisters only when registered, so a second call, or a call without onCreate, never
     * reaches unregisterReceiver with an unknown receiver.
     */
    public void onDestroy(){
        if(mIsRegist)
        {
            mContext.unregisterReceiver(mBroadcastReceiver);
            mIsRegist = false;
        }
    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("CHECK_VEWSION"))
            {
                // The flag is set before the bean and URL checks, so even a broadcast that loads
                // nothing makes a later initData skip its own load.
                mIsVersionRefresh = true;
                if(WholeConfig.mCheckVisionBean!=null) {
                    String url = WholeConfig.mCheckVisionBean.getFirstPageImage();
                    if(!TextUtils.isEmpty(url))
                    {
                        CommonUtils.clearPissoCach(mContext,url);
                        // Picasso shows main_back_img in mBackImg if loading the URL fails.
                        Picasso.with(mContext).load(url).error(R.drawable.main_back_img).into(mBackImg);
                    }
                }
            }
            else if(action.equals("PERSON_INFO")){
                mIsInfoRefresh = true;
            }
        }
    };

    private void initView() {
        ViewHelper.setOnClickListener(mView, R.id.service_yuehui_in_1,this);
        ViewHelper.setOnClickListener(mView, R.id.service_yuehui_in_2,this);
        ViewHelper.setOnClickListener(mView, R.id.service_video_in_1,this);
        ViewHelper.setOnClickListener(mView, R.id.service_video_in_2,this);
        ViewHelper.setOnClickListener(mView, R.id.customer_yuehui_in,this);
        ViewHelper.setOnClickListener(mView, R.id.customer_video_in,this);
        // The same view is also the service_video_in_2 click target, so setImg changes the icon of
        // that button.
        mServiceImg = (ImageView) ViewHelper.findView(mView,R.id.service_video_in_2);
        mCustorLayout = (PercentLinearLayout) ViewHelper.findView(mView,R.id.custor_bottom_layout);
        mServiceLayout = (PercentLinearLayout) ViewHelper.findView(mView,R.id.service_bottom_layout);
        mBackImg = (ImageView) ViewHelper.findView(mView,R.id.back_img);
    }
    /**
     * Match state "1" shows the wait icon; a null login bean, an empty state or any other value
     * shows main_img_4.
     */
    public void setImg(){
        if(WholeConfig.mLoginBean!=null&&!TextUtils.isEmpty(WholeConfig.mLoginBean.getMatchState())&&WholeConfig.mLoginBean.getMatchState().equals("1")){
            mServiceImg.setImageResource(R.drawable.icon_main_wait);
        }else{
            mServiceImg.setImageResource(R.drawable.main_img_4);
        }
    }
    @SuppressLint("WrongConstant")
    private void initData() {
        setImg();

        // Skips the load when a version broadcast already arrived, for example when obtainRootView
        // runs again after that broadcast.
        if(!mIsVersionRefresh) {
            if (WholeConfig.mCheckVisionBean != null) {
                String url = WholeConfig.mCheckVisionBean.getFirstPageImage();
                if (!TextUtils.isEmpty(url)) {
                    CommonUtils.clearPissoCach(mContext,url);
                    Picasso.with(mContext).load(url).error(R.drawable.main_back_img).into(mBackImg);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // service_yuehui_in_1 and customer_yuehui_in open CustomerMainActivity when logged in;
        // service_yuehui_in_2 goes through serviceIn with its own checks; the two video entries
        // use custorVideoIn; service_video_in_2 also requires customer type "2".
        switch (view.getId()) {
            case R.id.service_yuehui_in_1:
            case R.id.customer_yuehui_in:
                if(WholeConfig.IsLogin) {
                    mContext.startActivity(new Intent(mContext, CustomerMainActivity.class));
                }else
                {
                    OwnerUtils.pleaseLogin(mContext);
                }
                break;
            case R.id.service_yuehui_in_2:
                serviceIn();
                break;
            case R.id.service_video_in_1:
            case R.id.customer_video_in:
                if(WholeConfig.IsLogin) {
                    custorVideoIn();
                }else
                {
                    OwnerUtils.pleaseLogin(mContext);
                }
                break;
            case R.id.service_video_in_2:
                if(WholeConfig.IsLogin) {
                    // When logged in but the bean is null or its type is empty, the tap does
                    // nothing and shows no toast.
                    if(WholeConfig.mLoginBean!=null){
                        String strcsttype = WholeConfig.mLoginBean.getCustType();
                        if (!TextUtils.isEmpty(strcsttype)) {
                            if ("2".equals(strcsttype)) {
                                serviceVideoIn();
                            } else {
                                showToast("您还不是服务者，不能发布视频");
                                return;
                            }
                        }
                    }
                }else
                {
                    OwnerUtils.pleaseLogin(mContext);
                }
                break;
            default:
                break;
        }
    }
    private void serviceIn(){
        // Of the six entries, only this one waits for Utils.isFastClick() to return true before
        // doing anything.
        if(Utils.isFastClick()) {
            if(WholeConfig.IsLogin) {
                if (WholeConfig.mLoginBean != null) {
                    String strcsttype = WholeConfig.mLoginBean.getCustType();
                    if (!TextUtils.isEmpty(strcsttype)) {
                        if ("2".equals(strcsttype)) {
                            // Both coarse and fine location must already be granted; otherwise
                            // both are requested with request code 3, and this method does not
                            // open the screen after the request.
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                mContext.startActivity(new Intent(mContext, OrderMainActivity.class));
                            } else {
                                // mContext must be an Activity here, or the cast throws
                                // ClassCastException.
                                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 3);
                            }
                        } else {
                            showToast("您还不是服务者，不能接单");
                        }
                    }
                }
            }else
            {
                OwnerUtils.pleaseLogin(mContext);
            }
        }
    }
    private void custorVideoIn(){
        // Unlike serviceIn, this path does not check the customer type; onClick has checked only
        // the login state before calling it.
        if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED&&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED){
            // Opens ChatTwoActivity with extra "type" set to 1.
            mContext.startActivity(new Intent(mContext, ChatTwoActivity.class).putExtra("type",1));
        }
        else
        {
            // This cast needs mContext to be a MainTabActivity, which is narrower than the
            // Activity cast used by the other two permission requests.
            ActivityCompat.requestPermissions((MainTabActivity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},3);
        }
    }

    /**
     * Same permission check as custorVideoIn, but opens ServiceChatOneActivity without extras;
     * onClick calls it only for customer type "2".
     */
    private void serviceVideoIn(){
        if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED){
            mContext.startActivity(new Intent(mContext, ServiceChatOneActivity.class));}
        else
        {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},3);
        }
    }
}
