/*
 * Backs the profile-editing screen: obtainRootView inflates the layout, binds the rows and fills
 * them from the global login bean, hiding the birth, height, weight and vocation rows unless the
 * customer type is "2". Sex, birth date, height and weight are chosen in popup wheel pickers whose
 * scroll listeners write the mSelect* fields, and each popup's confirm button copies those fields
 * into the row text. Nickname, vocation and signature are edited in other activities and come back
 * through the public setters. save checks the row texts and passes the strings to the presenter. A
 * new head image is saved locally and uploaded by FTP on a background thread that reports through
 * mHandler; on success the loading dialog closes only after both presenter callbacks, creatSuccess
 * and imgSuccess, have run.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ApplyPersonInfoNichenActivity;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.activity.NiChenEditActivity;
import com.dorvivia.yueyue.activity.VocationEditActivity;
import com.dorvivia.yueyue.adapter.CalendarTextAdapter;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.PerInfoEditContract;
import com.dorvivia.yueyue.mvp.presenter.PerInfoEditPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.FTP;
import com.dorvivia.yueyue.util.MyLoadingDialog;
import com.dorvivia.yueyue.util.OwnerUtils;
import com.dorvivia.yueyue.util.PopWindowUtil;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.OnWheelChangedListener;
import com.dorvivia.yueyue.weight.OnWheelScrollListener;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.dorvivia.yueyue.weight.WheelView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Serves as the contract's View for PerInfoEditPresenter and as the one click listener for every
 * row, with onClick dispatching on the view id.
 */
@SuppressLint("WrongConstant")
public class PerInfoEditView extends BaseView implements PerInfoEditContract.View ,View.OnClickListener{

    private PerInfoEditPresenter mPresenter;
    /**
     * Root of the inflated layout; it is also the anchor the popups are shown against and the view
     * passed to CommonUtils.cameraAndPhoto.
     */
    private View mView;
    private RoundImageView mHeadImg;
    private TextView mNiChen;
    private TextView mSex;
    private TextView mBorthTime;
    private TextView mHeight;
    private TextView mWeight;
    private TextView mVocation;
    private TextView mQianMing;
    private PercentLinearLayout mServiceLayout;
    private PercentRelativeLayout mHeadLayout,mNiChenLayout,mSexLayout,mBorthLayout,mHeightLayout,mWeightLayout,mVocatrionLayout,mQianMingLayout;
    public final int REQUEST_THUMBNAIL = 1;//拍照生成的小图
    public final int SELECT_PIC_BY_PICK_PHOTO = 2;//本地图库
    public final int NICHEN_REQUEST=3;// 昵称
    /**
     * Snapshot of WholeConfig.mLoginBean taken in initData; commitInfo reads the real name, the
     * customer type and the fallback body values from it.
     */
    private LoginOutBean mBean;
    /**
     * Stays empty until initData finds a login ID; photoReturn and setBitmap refuse to save an
     * image while it is empty.
     */
    private String mId="";
    private PopupWindow mPhoneWindow;
    /**
     * Local head image path: SD path, then ID, then "_headImg.jpg", the same file name photoReturn
     * and setBitmap write to, and the file update uploads. It stays null without an ID, which
     * makes update show the missing-file message.
     */
    private String mPath;
    public final int VOCATION_REQUEST=4;// 职业
    private LayoutInflater mInflater;

    /**
     * Wheels of the birth popup; they are reassigned each time the popup opens and filled by
     * operateYear, operateMonth and operateDay.
     */
    private WheelView mYear;
    private WheelView mMonth;
    private WheelView mDay;
    private PopupWindow mBorthWindow;
    private CalendarTextAdapter mYearAdapter;
    private CalendarTextAdapter mMonthAdapter;
    private CalendarTextAdapter mDayAdapter,mSexAdapter,mHeightAdapter,mWeightAdapter;

    /**
     * Values the sex and height wheels last settled on; the confirm buttons write them into the
     * rows, and mSelectHeight holds the bare number with no unit.
     */
    private String mSelectSex, mSelectHeight;
    private PopupWindow mSexPopup;
    /**
     * Today's date as parsed in operateYear; it caps the month and day lists when the current year
     * or month is selected.
     */
    private int mNowYear,mNowMonth,mNowDay;
    /**
     * Largest and smallest text sizes passed to every picker adapter and to Utils.setTextviewSize.
     */
    final int mMaxTextSize = 24;
    final int mMinTextSize = 14;
    /**
     * Current birth wheel choices as the wheels show them, unit character included (year, then 年,
     * and so on); the birth confirm button removes the last character of each.
     */
    private String mSelectYear;
    private String mSelectMonth;
    private String mSelectDay;
    private PopupWindow mHeightPopup;
    /**
     * Birth date parts to preselect, kept in the same suffixed form as the wheel rows so equals
     * matching works; they come from the saved share flag or from the row text.
     */
    private String mShareYear,mShareMonth,mShareDay;
    private String mSelectWeight;
    private PopupWindow mWeightPopup;
    /**
     * mFileName is the remote folder stored on the login bean or built in update, mFileStr is the
     * folder the FTP upload targets, and mHeadImgUrl is the remote head image URL whose Picasso
     * cache is cleared after a successful upload.
     */
    private String mFileName,mFileStr,mHeadImgUrl;
    private boolean mNeedCreatFile = true;// 是否需要创建文件夹
    /**
     * Set by creatSuccess and imgSuccess; each callback closes the dialog only if the other flag
     * is already true, so the two calls may arrive in either order.
     */
    private boolean mFileOk,mImagOk;
    /**
     * Message codes for mHandler: missing file or missing account data, upload progress, and
     * upload finished.
     */
    private int mHanmsg1=0X111,mHanmsg2=0X112,mHanmsg3=0X113;
    /**
     * Upload percentage written on the upload thread and displayed by the handler.
     */
    private int mProgress;
    private TextView mProgressTxt;

    public PerInfoEditView(Context context) {
        super(context);
    }

    /**
     * Must be called before the screen can save or finish an upload, because the presenter is used
     * later without a null check.
     */
    public void setPresenter(PerInfoEditPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Inflates with a null parent, then runs initView before initData, because initData writes
     * into the views that initView looks up.
     */
    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_personinfo_edit,null);
        initView();
        initData();
        return mView;
    }


    /**
     * Looks up every row and text field and registers this object as click listener for the eight
     * row layouts; the fields found here are the ones initData, the setters and the popups write
     * to.
     */
    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        mHeadImg = (RoundImageView) ViewHelper.findView(mView,R.id.head_img);
        mNiChen = (TextView) ViewHelper.findView(mView,R.id.nichen);
        mSex = (TextView) ViewHelper.findView(mView,R.id.sex);
        mBorthTime = (TextView) ViewHelper.findView(mView,R.id.borth_time);
        mHeight = (TextView) ViewHelper.findView(mView,R.id.height);
        mWeight = (TextView) ViewHelper.findView(mView,R.id.weight);
        mVocation = (TextView) ViewHelper.findView(mView,R.id.vocation);
        mQianMing = (TextView) ViewHelper.findView(mView,R.id.qianming);
        mProgressTxt = (TextView) ViewHelper.findView(mView,R.id.progress_txt);
        mServiceLayout = (PercentLinearLayout) ViewHelper.findView(mView,R.id.service_layout);
        mHeadLayout = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.head_layout);
        mNiChenLayout = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.nichen_layout);
        mSexLayout = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.sexlayout);
        mBorthLayout = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.borth_layout);
        mHeightLayout = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.height_layout);
        mWeightLayout = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.weight_layout);
        mVocatrionLayout = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.vocation_layout);
        mQianMingLayout = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.qianming_layout);

        ViewHelper.setOnClickListener(mView, R.id.head_layout,this);
        ViewHelper.setOnClickListener(mView, R.id.nichen_layout,this);
        ViewHelper.setOnClickListener(mView, R.id.sexlayout,this);
        ViewHelper.setOnClickListener(mView, R.id.borth_layout,this);
        ViewHelper.setOnClickListener(mView, R.id.height_layout,this);
        ViewHelper.setOnClickListener(mView, R.id.weight_layout,this);
        ViewHelper.setOnClickListener(mView, R.id.vocation_layout,this);
        ViewHelper.setOnClickListener(mView, R.id.qianming_layout,this);

    }

    /**
     * Hides the four rows that commitInfo only requires when the customer type is "2".
     */
    private void hideCustor() {
        mBorthLayout.setVisibility(View.GONE);
        mHeightLayout.setVisibility(View.GONE);
        mWeightLayout.setVisibility(View.GONE);
        mVocatrionLayout.setVisibility(View.GONE);
    }

    /**
     * Copies the login bean into the rows and skips empty fields, so the layout's defaults stay.
     * Height and weight are shown with "cm" and "kg" appended, and heightClick, weightClick and
     * commitInfo later remove them by cutting two characters. With no bean, nothing is filled and
     * mId stays empty.
     */
    @SuppressLint("WrongConstant")
    private void initData() {
        mBean = WholeConfig.mLoginBean;
        if (mBean != null) {
            if (!TextUtils.isEmpty(mBean.getCustType())) {
                String type = mBean.getCustType();
                // Any customer type other than "2", including an empty one, hides the extra rows.
                if (!"2".equals(type)) {
                    hideCustor();
                }
            }else{
                hideCustor();
            }
            if (!TextUtils.isEmpty(mBean.getID())) {
                mId = mBean.getID();
                mPath = CommonUtils.getSDPath(mContext) + mId + "_headImg.jpg";
            }
            // The URL is the view address followed by the image name; the folder value is only
            // checked for presence and is not part of the URL.
            if (!TextUtils.isEmpty(WholeConfig.FtpLookAddress) && !TextUtils.isEmpty(mBean.getFileUrl()) && !TextUtils.isEmpty(mBean.getHeadImage())) {
                mHeadImgUrl = WholeConfig.FtpLookAddress + mBean.getHeadImage();
            }
            if (!TextUtils.isEmpty(mHeadImgUrl)) {
                // Picasso shows the default head drawable if the load fails.
                Picasso.with(mContext).load(mHeadImgUrl).error(R.drawable.head_default).into(mHeadImg);
            }
            if (!TextUtils.isEmpty(mBean.getName())) {
                mNiChen.setText(mBean.getName());
            }
            // The bean stores sex as "0" or "1", each mapped to one of the two labels; any other
            // value leaves the row at its layout default. commitInfo maps the labels back the same
            // way.
            if (!TextUtils.isEmpty(mBean.getSex())) {
                String sex = mBean.getSex();
                if ("0".equals(sex)) {
                    mSex.setText("女");
                } else if ("1".equals(sex)) {
                    mSex.setText("男");
                }
            }
            if (!TextUtils.isEmpty(mBean.getDateOfBirth())) {
                mBorthTime.setText(mBean.getDateOfBirth());
            }
            if (!TextUtils.isEmpty(mBean.getHeight())) {
                mHeight.setText(mBean.getHeight() + "cm");
                mSelectHeight = mBean.getHeight();
            }
            if (!TextUtils.isEmpty(mBean.getWeight())) {
                mWeight.setText(mBean.getWeight() + "kg");
                mSelectWeight = mBean.getWeight();
            }
            if (!TextUtils.isEmpty(mBean.getVocation())) {
                mVocation.setText(mBean.getVocation());
            }
            if (!TextUtils.isEmpty(mBean.getDeclaration())) {
                mQianMing.setText(mBean.getDeclaration());
            }
        }
    }

    /**
     * Receives the text returned from the nickname editor; null leaves the current text unchanged.
     */
    public void setNichen(String nichen) {
        if (nichen != null) {
            mNiChen.setText(nichen);
        }
    }

    /**
     * Same null rule as setNichen, applied to the vocation row.
     */
    public void setVocation(String str) {
        if (str != null) {
            mVocation.setText(str);
        }
    }

    /**
     * Same null rule as setNichen, applied to the signature row.
     */
    public void setQianMing(String str) {
        if (str != null) {
            mQianMing.setText(str);
        }
    }

    /**
     * Writes the bitmap under the same file name mPath points at, keeps it for display after the
     * upload, shows the percentage text and starts update. The storage path and mId must both be
     * non-empty; otherwise only a toast is shown and nothing is uploaded.
     */
    @SuppressLint("WrongConstant")
    public void photoReturn(Bitmap bitmap) {
        String sdPath = CommonUtils.getSDPath(mContext);
        if (!TextUtils.isEmpty(sdPath) && !TextUtils.isEmpty(mId)) {
            Utils.saveBitmap(bitmap, sdPath, mId + "_headImg.jpg");
            // Held until the upload finishes; only the handler's success branch puts it into the
            // head view.
            mBitmap = bitmap;
            mProgressTxt.setVisibility(View.VISIBLE);
            update();
        } else {
            showToast("获取图片失败，请检查是否登录或者存储卡空间是否充足");
        }

    }

    /**
     * Does exactly what photoReturn does, so both entry points lead to the same save and upload.
     */
    @SuppressLint("WrongConstant")
    public void setBitmap(Bitmap bitmap) {
        String sdPath = CommonUtils.getSDPath(mContext);
        if (!TextUtils.isEmpty(sdPath) && !TextUtils.isEmpty(mId)) {
            Utils.saveBitmap(bitmap, sdPath, mId + "_headImg.jpg");
            mBitmap = bitmap;
            mProgressTxt.setVisibility(View.VISIBLE);
            update();
        } else {
            showToast("获取图片失败，请检查是否登录或者存储卡空间是否充足");
        }

    }

    /**
     * Builds a two-row wheel and preselects the row that matches the current text: the second row
     * only for the label commitInfo maps to "0", otherwise the first. The wheel's choice reaches
     * the row only when the confirm button is pressed; cancel discards it.
     */
    private void sexClick() {
        View view= LayoutInflater.from(mContext).inflate(R.layout.pop_sex_layout,null);
        WheelView sexWheel = (WheelView) ViewHelper.findView(view,R.id.sex_view);
        ArrayList<String> list = new ArrayList<String>();
        list.add("男");
        list.add("女");
        int index = 0;
        String sexflag = mSex.getText().toString().trim();
        if("女".equals(sexflag)){
            index = 1;
        }
        // Seeding the pending choice with the preselected row means confirming without scrolling
        // keeps the current value.
        mSelectSex = list.get(index);
        mSexAdapter = new CalendarTextAdapter(mContext, list, index,mMaxTextSize,mMinTextSize);
        sexWheel.setVisibleItems(3);
        sexWheel.setViewAdapter(mSexAdapter);
        sexWheel.setCurrentItem(index);
        sexWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
        sexWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Runs once a scroll has stopped: it reads the settled row, resizes the row texts
                // around it and records it as the pending choice.
                String currentText = (String) mSexAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mSexAdapter,mMaxTextSize,mMinTextSize);
                mSelectSex=currentText;
            }
        });
        // The buttons are wired after the popup is shown, and both dismiss through the field
        // assigned here.
        mSexPopup = PopWindowUtil.showPopWindow(view,mView);
        ViewHelper.setOnClickListener(view,R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSexPopup.dismiss();
            }
        });
        ViewHelper.setOnClickListener(view,R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSex.setText(mSelectSex);
                mSexPopup.dismiss();
            }
        });


    }

    /**
     * Takes the preselected date first from the shared-preference flag, which holds the last
     * confirmed wheel values with their suffixes, and otherwise from the row text, whose plain
     * parts get the suffixes added. The wheels must be built in year, month, day order, because
     * operateMonth reads mSelectYear and operateDay reads both it and mSelectMonth.
     */
    private void borthTimeClick() {
        String share = SharedPreferencesUtil.getShareFlag(mContext,"Share_Borth_Time_key","Share_Borth_key");
        if(!TextUtils.isEmpty(share)){
            // A stored value has the form year年-month月-day日, so splitting on "-" gives three parts
            // already in wheel row form.
            String[] split = share.split("-");
            if(split.length>=3){
                mShareYear = split[0];
                mShareMonth = split[1];
                mShareDay = split[2];
            }
        }else{
            String borth = mBorthTime.getText().toString();
            if(!TextUtils.isEmpty(borth)){
                String[] split = borth.split("-");
                if(split.length>=3){
                    // A row text of the form "YYYY-MM-DD" becomes "YYYY年", "MM月" and "DD日",
                    // matching the wheel rows; a month or day without its leading zero would match
                    // no row, and that wheel would fall back to its first row.
                    mShareYear = split[0]+"年";
                    mShareMonth = split[1]+"月";
                    mShareDay = split[2]+"日";
                }
            }
        }
        View view= LayoutInflater.from(mContext).inflate(R.layout.pop_borntime_layout,null);

        mYear= (WheelView) ViewHelper.findView(view,R.id.year_view);
        operateYear();

        mMonth= (WheelView) ViewHelper.findView(view,R.id.month_view);
        operateMonth();

        mDay= (WheelView) ViewHelper.findView(view,R.id.day_view);
        operateDay();

        ViewHelper.setOnClickListener(view, R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBorthWindow.dismiss();
            }
        });
        ViewHelper.setOnClickListener(view, R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending values are stored even when one of them is empty; onDestory clears
                // this key when the screen ends.
                SharedPreferencesUtil.setShareFlag(mContext,"Share_Borth_Time_key","Share_Borth_key",mSelectYear+"-"+mSelectMonth+"-"+mSelectDay);
                if(!TextUtils.isEmpty(mSelectYear)&&!TextUtils.isEmpty(mSelectMonth)&&!TextUtils.isEmpty(mSelectDay)){
                    // Removes the one-character unit from each part and joins them with "-", so
                    // "YYYY年", "MM月" and "DD日" become "YYYY-MM-DD".
                    mBorthTime.setText(mSelectYear.substring(0, mSelectYear.length() - 1) + "-" + mSelectMonth.substring(0, mSelectMonth.length() - 1) + "-" + mSelectDay.substring(0, mSelectDay.length() - 1));
                }
                mBorthWindow.dismiss();
            }
        });
        mBorthWindow = PopWindowUtil.showPopWindow(view, mView);
    }

    /**
     * Refreshes today's date from Utils.getNowData, then lists up to 110 years counting down from
     * the current one and stops before year 0. If parsing fails, the exception is printed and
     * mNowYear, mNowMonth and mNowDay keep their earlier values.
     */
    public void operateYear() {
        String nowData = Utils.getNowData();
        if(!TextUtils.isEmpty(nowData)){
            String[] split = nowData.split("-");
            if(split.length>=3){
                try {
                    mNowYear = Integer.parseInt(split[0]);
                    mNowMonth = Integer.parseInt(split[1]);
                    mNowDay = Integer.parseInt(split[2]);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        ArrayList<String> list = new ArrayList<String>();
        // For a current year Y the rows run from Y down to Y-109, newest first, so index 0 is this
        // year.
        for (int i = 0; i < 110; i++) {
            int j = mNowYear -i;
            if(j>0){
                list.add(j + "年");
            }else{
                break;
            }

        }
        int index =0;
        if(!TextUtils.isEmpty(mShareYear)){
            for (int i = 0; i <list.size() ; i++) {
                if(list.get(i).equals(mShareYear)){
                    index = i;
                    break;
                }
            }
        }
        // With no stored year, or one not in the list, index 0 makes the current year the default.
        mSelectYear=list.get(index);
        mYearAdapter = new CalendarTextAdapter(mContext, list, index,mMaxTextSize,mMinTextSize);
        mYear.setVisibleItems(3);
        mYear.setViewAdapter(mYearAdapter);
        mYear.setCurrentItem(index);
        mYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
        mYear.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mYearAdapter,mMaxTextSize,mMinTextSize);
                mSelectYear=currentText;
                // A new year can change how many months and days are valid, so both wheels are
                // rebuilt; the stored month and day strings are matched again, which keeps the
                // earlier choice when that row still exists.
                operateMonth();
                operateDay();
            }
        });
    }

    /**
     * Lists the months from "01月" to "12月", or only up to the current month when the current year
     * is selected, and preselects the stored month if it is present. It relies on mSelectYear
     * having been set by operateYear.
     */
    public void operateMonth() {
        int len=12;
        String year =mNowYear+"年";
        if(mSelectYear.equals(year)){//当前年月的逻辑处理
            // If the current month is 3, only "01月" to "03月" are offered, so a month later than
            // today cannot be chosen.
            len = mNowMonth;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 1; i <=len; i++) {
            // Zero-padding keeps the rows equal to the stored month strings and to the form
            // operateDay builds for today's month.
            if(i<10){
                list.add("0"+i + "月");
            }else{
                list.add(i + "月");
            }

        }
        int index = 0;
        if(!TextUtils.isEmpty(mShareMonth)){
            for (int i = 0; i <list.size() ; i++) {
                if(list.get(i).equals(mShareMonth)){
                    index = i;
                    break;
                }
            }
        }
        mMonthAdapter = new CalendarTextAdapter(mContext, list, index,mMaxTextSize,mMinTextSize);
        mMonth.setVisibleItems(3);
        mMonth.setViewAdapter(mMonthAdapter);
        mMonth.setCurrentItem(index);
        mSelectMonth=list.get(index);
        mMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
        mMonth.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
                mSelectMonth=currentText;
                Utils.setTextviewSize(currentText, mMonthAdapter,mMaxTextSize,mMinTextSize);
                // The number of days depends on the month, so the day wheel is rebuilt.
                operateDay();
            }
        });
    }

    /**
     * Chooses the day count: today's day when the current year and month are selected, otherwise
     * Utils.getDayByYearMonth applied to the suffixed year and month strings. It then lists
     * zero-padded day rows and preselects the stored day.
     */
    public void operateDay() {
        int len = 31;
        String year =mNowYear+"年";
        // Builds today's month in the same zero-padded form as the month rows, so a month of 7
        // gives "07月" and equals can match.
        String month =(mNowMonth<10?"0":"")+mNowMonth+"月";
        if(mSelectYear.equals(year)&&mSelectMonth.equals(month)){//当前年月的逻辑处理
            len = mNowDay;
        }else{
            len = Utils.getDayByYearMonth(mSelectYear,mSelectMonth);
        }
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 1; i <= len; i++) {
            if(i<10){
                list.add("0"+i + "日");
            }else{
                list.add(i + "日");
            }

        }
        int index = 0;
        if(!TextUtils.isEmpty(mShareDay)){
            for (int i = 0; i <list.size() ; i++) {
                if(list.get(i).equals(mShareDay)){
                    index = i;
                    break;
                }
            }
        }
        // If the stored day is past the new length, for example "31日" in a 30-day month, no row
        // matches and the first day is chosen.
        mSelectDay=list.get(index);
        mDayAdapter = new CalendarTextAdapter(mContext, list, index,mMaxTextSize,mMinTextSize);
        mDay.setVisibleItems(3);
        mDay.setViewAdapter(mDayAdapter);
        mDay.setCurrentItem(index);
        mDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
        mDay.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mDayAdapter.getItemText(wheel.getCurrentItem());
                mSelectDay=currentText;
                Utils.setTextviewSize(currentText, mDayAdapter,mMaxTextSize,mMinTextSize);
            }
        });
    }

    /**
     * Offers the numbers 100 to 240 inclusive (141 rows) and preselects the row that equals the
     * current text without its last two characters, the "cm" added by initData and by the confirm
     * button.
     */
    private void heightClick() {
        View view= LayoutInflater.from(mContext).inflate(R.layout.pop_height_layout,null);
        WheelView heigeWheel = (WheelView) ViewHelper.findView(view,R.id.height_view);
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 100; i <= 240; i++) {
            list.add(i+"");
        }
        int index =0;
        String heightstr = mHeight.getText().toString();
        // Requiring more than two characters means an empty row or a bare unit keeps index 0,
        // which is 100.
        if(!TextUtils.isEmpty(heightstr)&&heightstr.length()>2){
            String mstr = heightstr.substring(0, heightstr.length() - 2);
            for (int i = 0; i <list.size() ; i++) {
                if(list.get(i).equals(mstr)){
                    index = i;
                    break;
                }
            }
        }
        // Seeded from the list, so confirming without scrolling writes the preselected value, or
        // 100 when nothing matched.
        mSelectHeight = list.get(index);
        mHeightAdapter = new CalendarTextAdapter(mContext, list, index,mMaxTextSize,mMinTextSize);
        heigeWheel.setVisibleItems(3);
        heigeWheel.setViewAdapter(mHeightAdapter);
        heigeWheel.setCurrentItem(index);
        heigeWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
        heigeWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mHeightAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mHeightAdapter,mMaxTextSize,mMinTextSize);
                mSelectHeight=currentText;
            }
        });
        mHeightPopup = PopWindowUtil.showPopWindow(view,mView);
        ViewHelper.setOnClickListener(view,R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeightPopup.dismiss();
            }
        });
        ViewHelper.setOnClickListener(view,R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeight.setText(mSelectHeight+"cm");
                mHeightPopup.dismiss();
            }
        });
    }

    /**
     * Same flow as heightClick, using the same popup layout and wheel id, but with 30 to 100 (71
     * rows) and a "kg" unit; a current value outside that range falls back to 30.
     */
    private void weightClick() {
        View view= LayoutInflater.from(mContext).inflate(R.layout.pop_height_layout,null);
        WheelView heigeWheel = (WheelView) ViewHelper.findView(view,R.id.height_view);
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 30; i <= 100; i++) {
            list.add(i+"");
        }
        int index =0;
        String weightstr = mWeight.getText().toString();
        if(!TextUtils.isEmpty(weightstr)&&weightstr.length()>2){
            String mstr = weightstr.substring(0, weightstr.length() - 2);
            for (int i = 0; i <list.size() ; i++) {
                if(list.get(i).equals(mstr)){
                    index = i;
                    break;
                }
            }
        }
        mSelectWeight = list.get(index);
        mWeightAdapter = new CalendarTextAdapter(mContext, list, index,mMaxTextSize,mMinTextSize);
        heigeWheel.setVisibleItems(3);
        heigeWheel.setViewAdapter(mWeightAdapter);
        heigeWheel.setCurrentItem(index);
        heigeWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
        heigeWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mWeightAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mWeightAdapter,mMaxTextSize,mMinTextSize);
                mSelectWeight=currentText;
            }
        });
        mWeightPopup = PopWindowUtil.showPopWindow(view,mView);
        ViewHelper.setOnClickListener(view,R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeightPopup.dismiss();
            }
        });
        ViewHelper.setOnClickListener(view,R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeight.setText(mSelectWeight+"kg");
                mWeightPopup.dismiss();
            }
        });
    }

    /**
     * The head row calls CommonUtils.cameraAndPhoto with the ID and image suffix. The nickname,
     * vocation and signature rows start editors for a result, passing the current text as an
     * extra, and the remaining four rows open the wheel popups. Results are delivered to the
     * hosting activity, so its request-code handling must match NICHEN_REQUEST, VOCATION_REQUEST
     * and 5.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_layout:
                CommonUtils.cameraAndPhoto(mContext, mView, mId,"_headImg.jpg");
                break;
            case R.id.nichen_layout:
                ((Activity) mContext).startActivityForResult(new Intent(mContext, NiChenEditActivity.class).putExtra("nichen", mNiChen.getText().toString().trim()), NICHEN_REQUEST);
                break;
            case R.id.vocation_layout:
                ((Activity) mContext).startActivityForResult(new Intent(mContext, VocationEditActivity.class).putExtra("vocation", mVocation.getText().toString().trim()), VOCATION_REQUEST);
                break;
            case R.id.qianming_layout:
                // Uses request code 5, which differs from the named codes 1 to 4.
                Intent intent = new Intent(mContext, ApplyPersonInfoNichenActivity.class);
                intent.putExtra("qianming",mQianMing.getText().toString());
                ((Activity) mContext).startActivityForResult(intent, 5);
                break;
            case R.id.sexlayout:
                sexClick();
                break;
            case R.id.borth_layout:
                borthTimeClick();
                break;
            case R.id.height_layout:
                heightClick();
                break;
            case R.id.weight_layout:
                weightClick();
                break;
        }
    }

    /**
     * act里的destroy
     */
    public void onDestory() {
        // Removes the stored birth wheel values, so the next birth popup preselects from the row
        // text instead.
        SharedPreferencesUtil.clearShareFlag(mContext,"Share_Borth_Time_key");
    }

    /**
     * Public entry point for the host; all validation is in commitInfo.
     */
    public void save() {
        commitInfo();
    }

    /**
     * Checks the row texts in order and stops at the first empty one with a toast, so the
     * presenter is called only with a complete set. Nickname and sex are always required. A type
     * "2" customer must also fill in birth date, height, weight, vocation and signature; other
     * customers need only the signature, and their birth, height, weight and vocation are copied
     * from the bean, possibly empty.
     */
    private void commitInfo() {
        // Every field starts empty, so anything not set below is sent as an empty string.
        String nichenstr="",realnamestr="",sexstr="",qianmingstr="",heightstr="",weightstr="",borthstr="",vocationstr="";

        if (mBean != null) {
            if (!TextUtils.isEmpty(mBean.getRealName())) {
                realnamestr = mBean.getRealName();
            }
        }

        nichenstr=mNiChen.getText().toString().trim();
        if(TextUtils.isEmpty(nichenstr)){
            showToast("昵称不能为空，请输入您的昵称");
            return;
        }
        sexstr=mSex.getText().toString().trim();
        // Any non-empty label other than the one mapped to "0" is sent as "1".
        if(!TextUtils.isEmpty(sexstr)){
            if("女".equals(sexstr)){
                sexstr="0";
            }else{
                sexstr ="1";
            }
        }else{
            showToast("性别不能为空，请选择您的性别");
            return;
        }
        boolean isService = false;
        // mBean is checked for null here, like the guarded blocks above and below.
        if (mBean != null && !TextUtils.isEmpty(mBean.getCustType())) {
            String type = mBean.getCustType();
            if("2".equals(type)){
                isService = true;
            }
        }
        if(isService){
            borthstr=mBorthTime.getText().toString().trim();
            if(TextUtils.isEmpty(borthstr)){
                showToast("出生日期不能为空，请选择您的出生日期");
                return;
            }

            String str = mHeight.getText().toString().trim();
            if(TextUtils.isEmpty(str)){
                showToast("身高不能为空，请选择您的身高");
                return;
            }
            // The value sent is the row text without its "cm" suffix, so a wheel choice that was
            // cancelled is not sent.
            heightstr=str.substring(0, str.length() - 2);

            str = mWeight.getText().toString().trim();
            if(TextUtils.isEmpty(str)){
                showToast("体重不能为空，请选择您的体重");
                return;
            }
            // Removes the "kg" unit in the same way, so a row reading "65kg" sends "65".
            weightstr=str.substring(0, str.length() - 2);

            vocationstr=mVocation.getText().toString().trim();
            if(TextUtils.isEmpty(vocationstr)){
                showToast("职业不能为空，请输入您的职业");
                return;
            }

            qianmingstr=mQianMing.getText().toString().trim();
            if(TextUtils.isEmpty(qianmingstr)){
                showToast("个性签名不能为空，请输入您的个性签名");
                return;
            }

        }else{
            qianmingstr=mQianMing.getText().toString().trim();
            if(TextUtils.isEmpty(qianmingstr)){
                showToast("个性签名不能为空，请输入您的个性签名");
                return;
            }
            if (mBean != null) {
                if (!TextUtils.isEmpty(mBean.getDateOfBirth())) {
                    borthstr=mBean.getDateOfBirth();
                }
                if (!TextUtils.isEmpty(mBean.getHeight())) {
                    heightstr=mBean.getHeight();
                }
                if (!TextUtils.isEmpty(mBean.getWeight())) {
                    weightstr=mBean.getWeight();
                }
                if (!TextUtils.isEmpty(mBean.getVocation())) {
                    vocationstr=mBean.getVocation();
                }
            }
        }
        // The arguments are positional strings, so their order here must match the presenter's
        // commitInfo parameters.
        mPresenter.commitInfo(nichenstr, realnamestr, sexstr,qianmingstr,heightstr,weightstr,borthstr,vocationstr);
    }

    private Bitmap mBitmap=null;
    /**
     * Shows the loading view, works out the remote folder and starts the FTP upload on a new
     * thread. If the bean has no stored folder, one is built from the add time and the ID, and
     * mNeedCreatFile stays true so the handler later asks the presenter to create it; otherwise
     * the stored folder is reused. A missing path, add time or ID ends with the missing-file
     * message, and with no login bean the user is sent to log in.
     */
    private void update() {
        showLoadingView();
        if(TextUtils.isEmpty(mPath)){
            mHandler.sendEmptyMessage(mHanmsg1);
            return;
        }

        if(WholeConfig.mLoginBean!=null){
            mFileName = WholeConfig.mLoginBean.getFileUrl();
            String mAddTimeFile = WholeConfig.mLoginBean.getAddTime();
            String Id = WholeConfig.mLoginBean.getID();
            // Remote image name, passed to the presenter's updateImage once the upload succeeds.
            mImgName = Id+"_headImg.jpg";
            if(TextUtils.isEmpty(mFileName)){
                mNeedCreatFile = true;
                if(TextUtils.isEmpty(mAddTimeFile)||TextUtils.isEmpty(Id)){
                    mHandler.sendEmptyMessage(mHanmsg1);
                    return;
                }
                // An add time that starts with "YYYY-MM-DD" gives "YYYYMM/DD/", so the folder
                // becomes "YYYYMM/DD/<ID>/"; an add time shorter than ten characters is used
                // unchanged.
                if(mAddTimeFile.length()>=10){
                    mAddTimeFile = mAddTimeFile.substring(0, 10);
                    String[] splits = mAddTimeFile.split("-");
                    if(splits.length>=3){
                        mAddTimeFile = splits[0]+splits[1]+"/"+splits[2]+ "/";
                    }
                }
                mFileName = mAddTimeFile + Id+ "/";
                mFileStr = mAddTimeFile+Id+ "/";

            }else{
                mNeedCreatFile = false;
                if(TextUtils.isEmpty(Id)){
                    mHandler.sendEmptyMessage(mHanmsg1);
                    return;
                }
                mFileStr=mFileName;
            }
            // The network work runs off the main thread, and every UI change from it goes through
            // mHandler, which was created on the thread that built this view.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = new File(mPath);
                    if(!file.exists()){
                        mHandler.sendEmptyMessage(mHanmsg1);
                        return;
                    }
                    try {
                        FTP ftp = new FTP();
                        ftp.uploadSingleFile(file, mFileStr, new FTP.UploadProgressListener() {
                            @Override
                            public void onUploadProgress(String currentStep, long uploadSize, File pTragetFile) {
                                if (currentStep.equals("ftp文件上传成功")) {
                                    mHandler.sendEmptyMessage(mHanmsg3);
                                } else if (currentStep.equals("ftp文件正在上传")) {
                                    // Percentage equals uploaded bytes divided by the local file
                                    // length, times 100; for example, 512 of 2048 bytes gives 25.
                                    // The value is written here and read by the handler with no
                                    // lock between them.
                                    long fize=pTragetFile.length();
                                    float num=(float)uploadSize/(float)fize;
                                    mProgress = (int)(num*100);
                                    mHandler.sendEmptyMessage(mHanmsg2);
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An IOException from the upload is reported on the handler's thread,
                        // which closes the dialog and hides the percentage.
                        mHandler.post(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                showToast("上传失败");
                                MyLoadingDialog.closeDialog();
                                mProgressTxt.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }).start();
        }else{
            OwnerUtils.pleaseLogin(mContext);
        }

    }

    /**
     * Marks the global login info as changed, opens MainTabActivity with TabFlag 3 and finishes
     * the host, which requires mContext to be an Activity.
     */
    @Override
    public void editInfoSuccess() {
        WholeConfig.IsLoginInfoChanse = true;
        mContext.startActivity(new Intent(mContext, MainTabActivity.class).putExtra("TabFlag", 3));
        ((Activity) mContext).finish();
    }

    /**
     * Marks the folder step as done and closes the dialog if the image step has already finished;
     * the boolean argument is not read.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void creatSuccess(boolean isscuss) {
        mFileOk = true;
        if(mImagOk){
            MyLoadingDialog.closeDialog();
            mProgressTxt.setVisibility(View.GONE);
        }
    }

    private String mImgName;
    /**
     * Marks the image record step as done and closes the dialog if the folder step has already
     * finished; the boolean argument is not read.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void imgSuccess(boolean isscuss) {
        mImagOk = true;
        if(mFileOk){
            MyLoadingDialog.closeDialog();
            mProgressTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the looper of the thread that created this view and turns the message codes from
     * update and its upload thread into UI work.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==mHanmsg1){
                showToast("头像文件不存在");
                MyLoadingDialog.closeDialog();
                mProgressTxt.setVisibility(View.GONE);
            }else if(msg.what==mHanmsg2){
                mProgressTxt.setText(mProgress+"%");
            }else if(msg.what==mHanmsg3){
                // Success path: set the percentage to 100, set the edit flag, send the PERSON_INFO
                // broadcast, drop Picasso's cache for the old URL, show the new bitmap, then ask
                // the presenter to record the folder and the image, whose callbacks close the
                // dialog.
                showToast("上传成功");
                mProgressTxt.setText(100+"%");
                WholeConfig.IsLoginInfoEdit = true;
                Intent mIntent = new Intent("PERSON_INFO");
                mContext.sendBroadcast(mIntent);
                if(!TextUtils.isEmpty(mHeadImgUrl)){
                    CommonUtils.clearPissoCach(mContext,mHeadImgUrl);
                }
                if (mBitmap != null) {
                    mHeadImg.setImageBitmap(mBitmap);

                }
                // When the folder already existed, mFileOk is set here so that imgSuccess alone
                // can close the dialog.
                if(mNeedCreatFile){
                    mPresenter.crestFile(mFileName);
                }else{
                    mFileOk = true;
                }
                mPresenter.updateImage(mImgName);

            }
        }
    } ;

}
