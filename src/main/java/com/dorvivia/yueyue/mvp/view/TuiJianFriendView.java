/*
 * Builds the recommend-a-friend screen: obtainRootView inflates the layout, wires the back, share
 * and save buttons to onClick, then initData reads the logged-in user's recommend code from
 * WholeConfig. That code is appended to a share URL, shown highlighted after a fixed prompt, and
 * encoded as a QR bitmap in the image view. share() hands the URL to CommonUtils.showShare. save()
 * renders the ScrollView into a bitmap and inserts it into the system image store once
 * write-storage permission is held. initData must follow initView, since it writes into the views
 * initView looks up.
 */
package com.dorvivia.yueyue.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.TuiJianFriendContract;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.util.ZXingUtils;

/**
 * 推荐好友
 */

public class TuiJianFriendView extends BaseView implements TuiJianFriendContract.View ,View.OnClickListener{
    private View mView;
    private TextView mTextDes;
    private ImageView mEwmImg;
    private ScrollView mScrollView;
    private LoginOutBean mBean;
    private String mUrl;
    private String mRecommendCode;
    public TuiJianFriendView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_tuijian_friends,null);
        initView();
        initData();
        return  mView;
    }
    private void initView(){
        mTextDes = (TextView) ViewHelper.findView(mView,R.id.share_txt);
        mEwmImg = (ImageView) ViewHelper.findView(mView,R.id.ewm_img);
        mScrollView = (ScrollView) ViewHelper.findView(mView,R.id.scroll);
        ViewHelper.setOnClickListener(mView,R.id.left_return,this);
        ViewHelper.setOnClickListener(mView,R.id.right_title,this);
        ViewHelper.setOnClickListener(mView,R.id.right_title2,this);
    }

    private void initData() {
        // The base URL from resources plus a %s placeholder is stored before any check, so mUrl is
        // set whenever initData runs; the placeholder is filled only further down, once a
        // recommend code exists.
        mUrl = mContext.getResources().getString(R.string.tuijian_ewm_url)+"?pRecommendCode=%s";
        mBean = WholeConfig.mLoginBean;
        // With no logged-in user or no code, the method stops here and leaves the text and image
        // as the layout defines them.
        if(mBean == null || TextUtils.isEmpty(mBean.getRecommendCode())){
            return;
        }
        mRecommendCode = mBean.getRecommendCode();
        if(TextUtils.isEmpty(mRecommendCode)){
            return;
        }
        String str ="分享你的二维码或推荐码";
        // Only the code is coloured: the span runs from the prompt's length to the prompt's length
        // plus the code's length, e.g. the 11-character prompt and a code "AB1234" colour
        // characters 11 to 17 of the joined text.
        CommonUtils.setDifferentColorText(mContext,mTextDes,R.color.apply_first_btn2, str.length(), str.length()+mRecommendCode.length(),str+mRecommendCode);
        mUrl = String.format(mUrl,mRecommendCode);
        ZXingUtils zXingUtils = new ZXingUtils();
        // Width and height are 250 dp converted to pixels for this display, e.g. 750 px at a
        // density of 3.
        Bitmap bitmap = zXingUtils.createQRImage(TextUtils.isEmpty(mUrl)?"":mUrl, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f,mContext.getResources().getDisplayMetrics()),
        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,250f, mContext.getResources().getDisplayMetrics()), null);
        mEwmImg.setImageBitmap(bitmap);

    }
    /**
     * mUrl is null only if initData has not run, and then a failure toast is shown instead of the
     * share sheet.
     */
    public void share(){
        if(!TextUtils.isEmpty(mUrl)){
            CommonUtils.showShare(mContext, mContext.getResources().getString(R.string.share_title),mContext.getResources().getString(R.string.share_content),R.drawable.logo,mUrl);
        }else{
            showToast("分享失败");
        }
    }
    public void  save(){
        // Without write permission this call only requests it with request code 3 and saves
        // nothing; saving happens on a later call once permission is held.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)mContext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},3);
        }else{
            // The drawing cache renders the ScrollView into a bitmap; a bitmap is taken from it
            // before the cache is destroyed and caching is switched back off.
            mScrollView.setDrawingCacheEnabled(true);
            mScrollView.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(mScrollView.getDrawingCache());
            mScrollView.destroyDrawingCache();
            mScrollView.setDrawingCacheEnabled(false);
            // insertImage returns null when the insert fails, so an empty result is reported as a
            // save failure.
            String uri = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),bitmap,
                    mContext.getResources().getString(R.string.app_name),"分享注册");
            if(TextUtils.isEmpty(uri)){
                showToast("保存失败");
            }else{
                showToast("保存成功");
            }
        }

    }

    @Override
    public void onClick(View v) {
        // mContext is cast to Activity here and in save(), so this view must be built with an
        // Activity context.
        switch (v.getId()){
            case R.id.left_return:
                ((Activity)mContext).finish();
                break;
            case R.id.right_title:
                share();
                break;
            case R.id.right_title2:
                save();
                break;
        }
    }
}
