/*
 * Drives the home screen: it inflates the main fragment layout, runs an auto-advancing image
 * banner, and collects an order through tappable rows for task, place, time, demand and price.
 * Place and time first check, through shakeWay, that a task has been picked, and shake that row if
 * not. The time row opens a popup with day, hour, minute and duration wheels whose builders share
 * selection fields such as mDayFlag, mHourFlag and mHourNotFirst. Confirming turns those picks
 * into a readable range and saves them under Time_Flag. Task and location picks return as
 * broadcasts, so onResume and onPause must be called in pairs.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.LocationActivity;
import com.dorvivia.yueyue.activity.WhatDoActivity;
import com.dorvivia.yueyue.adapter.BannerAdapter;
import com.dorvivia.yueyue.adapter.CalendarTextAdapter;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.MainFragmentContract;
import com.dorvivia.yueyue.mvp.presenter.MainFragmentPresenter;
import com.dorvivia.yueyue.util.BannerUtil;
import com.dorvivia.yueyue.util.PopWindowUtil;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.OnWheelChangedListener;
import com.dorvivia.yueyue.weight.OnWheelScrollListener;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.WheelView;

import java.util.ArrayList;

/*主页*/
public class MainFragmentView extends BaseView implements MainFragmentContract.View, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Injected through setPresenter after construction; no method here reads it.
     */
    private MainFragmentPresenter mPresenter;
    /**
     * Root view built by obtainRootView; initView and the popup anchor both depend on it, so
     * obtainRootView must run before any other method touches the widgets.
     */
    private View mView;
    //Banner相关控件
    private ViewPager mViewPager;//广告栏
    private LinearLayout mDotLayout;//点布局
    private TextView mTv;
    private ImageView mBannerDefault;//默认布局
    /**
     * Holds drawable resource ids, not URLs; its length decides whether the banner scrolls or a
     * single static image is shown.
     */
    private int[] mBannerUrls;//图片资源
    private PopupWindow mPopWindow;//日历
    /**
     * Index of the dot child that is currently enabled, stored with the same +1 offset that
     * onPageSelected uses so the next page change can disable it.
     */
    private int mPrePosition = 0;//点位置
    private TextView mTimeTxt;//时间提示
    private ImageView mIconTime;//时间提示小图标
    private PercentRelativeLayout mWhatDo;//我要做什么
    /**
     * Task id taken from the WHAT_ACTION broadcast and kept for the order.
     */
    private String mWhatDoId;//事情id
    private PercentRelativeLayout mPlace;
    private PercentRelativeLayout mTimeRelay;//时间布局
    private TextView mDoWhat;//做什么文字显示
    private TextView mLocationAdress;//位置
    private PercentLinearLayout mDesRelay;//描述布局
    private EditText mDesEdit;//描述
    private ImageView mPlaceIcon;//底部位置图标
    private PercentRelativeLayout mDemandLayout;//需求布局
    /**
     * Place chosen in LocationActivity, delivered by the lOCATION_KEY broadcast.
     */
    private PoiItem mPoiItem;//位置
    /**
     * Search keyword from the task broadcast, passed on as KEY_WORD when the place screen is
     * opened.
     */
    private String mKeyWord;//搜索关键字
    //广告栏
    private boolean mIsRunning = true;//判断是线程运行状态
    /**
     * Banner captions indexed by page modulo the image count, so with three images only the first
     * three are shown.
     */
    private String[] titles = {"000", "111", "222", "333", "444"};//主页banner显示文字
    //日历相关
    private CalendarTextAdapter mYearAdapter;
    private CalendarTextAdapter mHourAdapter;
    private CalendarTextAdapter mSecondAdapter;
    private CalendarTextAdapter mKeepAdapter;
    private WheelView mDayView;
    private WheelView mHourView;
    private WheelView mSecondView;
    final int maxTextSize = 24;
    final int minTextSize = 14;
    /**
     * The mShow fields hold the last confirmed picks read from preferences when the popup opens;
     * the wheel builders use them to reselect the previous value.
     */
    private String mShowDay;//显示记录时间
    private String mShowHour;
    private String mShowMin;
    private String mShowKeep;
    /**
     * Day label currently chosen on the day wheel; setHour and setSecond start their lists at 0
     * for the two later days.
     */
    private String mDayFlag = "今天";
    /**
     * Set by setSecond from Utils.getCurrentMini; a value of 1 makes setHour start the hour list
     * one hour later.
     */
    private int mHourFlag = 2;
    /**
     * Label of the first hour offered for today; the hour wheel compares against it to decide
     * whether minutes must still respect the current time.
     */
    private String mHourStart = "0时";
    /**
     * Start and end of the duration range, as whole-hour text from the task broadcast; setKeepTime
     * parses them with Integer.parseInt, so other text would throw.
     */
    private String mKeepStartTime;//持续时间起始值
    private String mKeepEndTime;//结束时间
    /**
     * True once the user has scrolled the hour wheel away from the first offered hour, letting
     * setSecond offer every minute.
     */
    private boolean mHourNotFirst = false;
    /**
     * Must be an Activity, since the banner thread casts it to Activity to post to the UI thread.
     */
    private Context mContext;

    public MainFragmentView(Context context) {
        super(context);
        mContext = context;
    }

    public void setPresenter(MainFragmentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        // Inflated without a parent, so the caller is responsible for attaching the returned view.
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_main, null);
        initView();
        return mView;
    }

    //初始化相关
    private void initView() {
        mDotLayout = ViewHelper.findView(mView, R.id.dot_layout);
        mTv = ViewHelper.findView(mView, R.id.tv);
        mBannerDefault = ViewHelper.findView(mView, R.id.tip_banner); //自带图片
        mViewPager = ViewHelper.findView(mView, R.id.viewpager);//滑动广告栏
        mTimeTxt = ViewHelper.findView(mView, R.id.time_text);//时间
        mIconTime = ViewHelper.findView(mView, R.id.icon_time);
        mWhatDo=ViewHelper.findView(mView,R.id.tab_do);//什么事情模块描述
        // Rows are wired to this class, and onClick dispatches on their ids.
        ViewHelper.setOnClickListener(mView, R.id.tab_do, this);//要做的事情
        mDoWhat=ViewHelper.findView(mView,R.id.whatdo_text);//什么事情
        mPlace=ViewHelper.findView(mView,R.id.place_relay);//位置布局
        ViewHelper.setOnClickListener(mView, R.id.place_relay, this);
        mTimeRelay=ViewHelper.findView(mView, R.id.time_relay);
        ViewHelper.setOnClickListener(mView, R.id.time_relay, this);
        mLocationAdress=ViewHelper.findView(mView,R.id.location);//地址
        mDesRelay=ViewHelper.findView(mView,R.id.des_des);//描述
        mDesEdit =ViewHelper.findView(mView,R.id.des_edit);//描述文字
        mPlaceIcon=ViewHelper.findView(mView,R.id.icon_place);
        mDemandLayout=ViewHelper.findView(mView, R.id.demand_relay);//需求布局
        ViewHelper.setOnClickListener(mView, R.id.demand_relay, this);
        ViewHelper.setOnClickListener(mView, R.id.price_relay, this);
        ViewHelper.setOnClickListener(mView, R.id.send_btn, this);
        // Three copies of the same local drawable, so the scrolling branch of initBnner is taken.
        mBannerUrls = new int[]{R.drawable.banner_default, R.drawable.banner_default, R.drawable.banner_default}; //自带图片
        // Dots must exist before initBnner, because onPageSelected enables and disables them by
        // index.
        BannerUtil.initDotView(mContext, mDotLayout, mBannerUrls.length);//初始化底部轮播Viewpager的下面的点
        initBnner();
    }

    /*什么事情未填写对话框震动*/
    private boolean shakeWay() {
        // Returns true when no task has been chosen yet, detected by the label still showing the
        // placeholder string; callers skip their action in that case.
        boolean mIsKeepShake=false;
       if(mDoWhat.getText().toString().equals(mContext.getResources().getString(R.string.what_do))){
           mIsKeepShake=true;
           Animation shake= AnimationUtils.loadAnimation(mContext,R.anim.shake1);//加载动画资源文件
           mWhatDo.startAnimation(shake); //给组件播放动画效果
       }
        return mIsKeepShake;
    }

    //初始化广告栏
    @SuppressLint("WrongConstant")
    private void initBnner() {
        // With zero or one image the static image is shown and the dots are hidden; with zero
        // images the static view keeps its layout image.
        if (mBannerUrls.length <= 1) {//只有一张或没图片时显示本地图片
            mBannerDefault.setVisibility(View.VISIBLE);
            mDotLayout.setVisibility(View.GONE);
            if (mBannerUrls.length == 1) {
                mBannerDefault.setImageResource(mBannerUrls[0]);
            }
        } else {
            mBannerDefault.setVisibility(View.GONE);
            mDotLayout.setVisibility(View.VISIBLE);
            BannerAdapter adapter = new BannerAdapter(mContext, mBannerUrls);
            mViewPager.setAdapter(adapter);
            // Keeps one page on each side of the current one in memory.
            mViewPager.setOffscreenPageLimit(1);//设置缓存多少张图片
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setCurrentItem(0);//从第一张开始
            // Background loop that asks the UI thread to advance one page every 3000 ms; the page
            // number keeps growing, and onPageSelected maps it back with a modulo.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (mIsRunning) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                            }
                        });
                        SystemClock.sleep(3000);
                    }
                }
            }).start();
        }
    }

    /*停止广告栏轮播*/
    public void setBannerState() {
        // Called by the host to end the banner thread; nothing here restarts it, so a later resume
        // leaves the banner still.
        mIsRunning = false;
    }

    /*清空时间选择的sharePerference数据*/
    public void clearSharePer() {
        // Drops all saved time picks, so the next popup opens on the defaults.
        SharedPreferencesUtil.clearShareFlag(mContext, "Time_Flag");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example with three images: page 4 gives i = 1, shows titles[1], disables the dot at
        // mPrePosition and enables dot child 2.
        int i = position % mBannerUrls.length;//模除 为了循环播放
        this.mTv.setText(this.titles[i]);//文字滑动改变
        this.mDotLayout.getChildAt(this.mPrePosition).setEnabled(false);//点样式变化
        this.mDotLayout.getChildAt(i + 1).setEnabled(true);
        this.mPrePosition = i + 1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.tab_do://点击做事list
                mIntent = new Intent(mContext, WhatDoActivity.class);
                mContext.startActivity(mIntent);
                break;
            // cancle and sure belong to the popup view, which selectTime also wires to this
            // listener; mPopWindow is set only once the popup has been shown.
            case R.id.cancle:
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                break;
            case R.id.place_relay:
                // Opens the place search with the current task keyword only when a task is already
                // chosen.
                if(!shakeWay()) {
                    Intent mPlaceIntent = new Intent(mContext, LocationActivity.class);
                    mPlaceIntent.putExtra("KEY_WORD", mKeyWord);
                    mContext.startActivity(mPlaceIntent);
                }
                break;
            case R.id.time_relay ://日历选项
                if(!shakeWay()){
                    selectTime();
                }
                break;
            // Confirm: closes the popup and shows the formatted range, then saves the four current
            // picks so the next popup reselects them. The saving runs even when the popup was not
            // showing.
            case R.id.sure ://日历
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    mTimeTxt.setText(operateSureTime());
                    mTimeTxt.setTextColor(mContext.getResources().getColor(R.color.main_text_cselect));
                    mIconTime.setImageResource(R.drawable.main_time_yes);
                }
                //缓存选择选项
                SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Day_key", this.mDaySure);
                SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Hour_key", this.mHourSure);
                SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Keep_key", this.mKeepSure);
                SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Min_key", this.mMiniSure);
                break;
            case R.id.demand_relay://需求选择
                if (shakeWay()){

                }
                break;
            case R.id.price_relay://最高限价
                if (shakeWay()){

                }
                break;
            default:
                break;
        }
    }

    /*弹出时间选择框*/
    @SuppressLint("WrongConstant")
    private void selectTime() {
        // Reload the last confirmed picks and reset the per-session hour state before the wheels
        // are built.
        mShowDay = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Day_key");
        mShowHour = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Hour_key");
        mShowMin = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Min_key");
        mShowKeep = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Keep_key");
        // The day wheel starts on the saved day, so the hour and minute lists must be built for
        // that day too.
        this.mDayFlag = this.mShowDay;
        this.mHourFlag = 2;
        this.mHourStart = "0时";
        this.mHourNotFirst = false;
        // Element 0 is used as the current hour and element 1 as the current minute.
        int[] currentTime = Utils.getCurrentTime();
        View mPopView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_layout, null);
        ViewHelper.setOnClickListener(mPopView, R.id.cancle, this);
        ViewHelper.setOnClickListener(mPopView, R.id.sure, this);
        WheelView mTimeKeep = ViewHelper.findView(mPopView, R.id.timekeep);
        mDayView = ViewHelper.findView(mPopView, R.id.day_view);
        mHourView = ViewHelper.findView(mPopView, R.id.hour_view);
        mSecondView = ViewHelper.findView(mPopView, R.id.second_view);
        setYear(mDayView);
        // setSecond must run before setHour, because it sets mHourFlag, which setHour reads to
        // decide whether to skip the current hour.
        setSecond(currentTime[1], true);
        setHour(currentTime[0], true);
        setKeepTime(mTimeKeep);
        // The popup is kept in a field so the cancel and confirm clicks can dismiss it.
        mPopWindow = PopWindowUtil.showPopWindow(mPopView, mView);
    }

    //时间段
    private String operateSureTime() {
        // Strips the unit suffix from each label: one character from the hour and minute labels,
        // two from the duration label, e.g. 09时 to 09, 30分 to 30, 1.5小时 to 1.5.
        String hourstr = this.mHourSure.substring(0, this.mHourSure.length() - 1);
        String ministr = this.mMiniSure.substring(0, this.mMiniSure.length() - 1);
        String keepstr = this.mKeepSure.substring(0, this.mKeepSure.length() - 2);
        String minstrend = ministr;
        int hour = 0;
        int keep = 0;
        int addhour;
        String addhourflag = "";
        String str;
        // If any part is empty after stripping, hour and keep stay 0, addhourflag stays empty and
        // the first branch below builds the text.
        if (!(TextUtils.isEmpty(hourstr) || TextUtils.isEmpty(keepstr) || TextUtils.isEmpty(ministr))) {
            hour = Integer.parseInt(hourstr);
            int min = Integer.parseInt(ministr);
            double mkeep = Double.parseDouble(keepstr);
            // Splits the duration into whole hours plus minutes added to the start minute; ints[1]
            // is the end minute.
            int[] ints = this.operateSecond(mkeep, min);
            if (!(ints == null || ints.length < 2)) {
                keep = ints[0];
                if (ints[1] < 10) {
                    minstrend = "0" + ints[1];
                } else {
                    minstrend = "" + ints[1];
                }
            }
            // Example: start 09:30, duration 1.5 gives ints {2, 0}, addhour 11 and the text 今天
            // 09:30-今天 11:00 1.5小时.
            addhour = hour + keep;
            if (addhour < 10) {
                addhourflag = "0" + addhour;
            } else {
                addhourflag = addhour + "";
            }
        }
        // Below 24 the range ends on the same day; otherwise the end hour wraps and the end day
        // moves one step later.
        if (hour + keep < 24) {
            str = this.mDaySure + " " + hourstr + ":" + ministr + "-" + this.mDaySure + " " + addhourflag + ":" + minstrend + " " + this.mKeepSure;
        } else {
            // Example: hour 23 and keep 2 give addhour 1, so a range starting 今天 23:30 ends 明天
            // 01:...
            addhour = keep - (24 - hour);
            if (addhour < 10) {
                addhourflag = "0" + addhour;
            } else {
                addhourflag = addhour + "";
            }
            if (this.mDaySure.equals("今天")) {
                str = this.mDaySure + " " + hourstr + ":" + ministr + "-" + "明天 " + addhourflag + ":" + minstrend + " " + this.mKeepSure;
            } else if (this.mDaySure.equals("明天")) {
                str = this.mDaySure + " " + hourstr + ":" + ministr + "-" + "后天 " + addhourflag + ":" + minstrend + " " + this.mKeepSure;
            } else if (this.mDaySure.equals("后天")) {
                // A range starting on the third day ends past the labeled days, so a real date is
                // used: the text is split on dashes and its second and third parts are shown as
                // month and day.
                String data = Utils.getCurrentData(3);
                if (TextUtils.isEmpty(data) || !data.contains("-")) {
                    str = "";
                } else {
                    String[] split = data.split("-");
                    if (split == null || split.length < 3) {
                        str = "";
                    } else {
                        String month = split[1];
                        String day = split[2];
                        str = this.mDaySure + " " + hourstr + ":" + ministr + "-" + month + "月" + day + "日 " + addhourflag + ":" + minstrend + " " + this.mKeepSure;
                    }
                }
            } else {
                // A day label other than the three wheel values yields an empty string.
                str = "";
            }
        }
        return str;
    }

    /**
     * Converts a decimal duration into whole hours and an end minute, carrying into the hour when
     * the minutes reach 60.
     */
    public int[] operateSecond(double mkeep, int min ) {
        int Keep=0;
        String flags = mkeep+"";
        // Only a positive duration is split; with 0 it returns {0, min} unchanged.
        if (mkeep > 0 &&  flags.contains(".")) {
            String[] split = (mkeep + "").split("\\.");
            if (split.length >= 2) {
                Keep = Integer.parseInt(split[0]);
                // The fraction digits are read as tenths of an hour; durations come in 0.5 steps,
                // so the digit is 0 or 5, giving 0 or 30 minutes.
                double flag = Double.parseDouble(split[1]) / 10 * 60;
                if ((flag + "").contains(".")) {
                    String[] split1 = (flag + "").split("\\.");
                    if (split1.length > 0) {
                        int minkeep = Integer.parseInt(split1[0]);
                        // Example: min 30 plus 30 minutes reaches 60, so Keep rises by one and min
                        // becomes 0.
                        if (min + minkeep >= 60) {
                            Keep++;
                            min = min + minkeep - 60;
                        } else {
                            min += minkeep;
                        }
                    }
                }
            }
        }
        return new int[]{Keep,min};
    }

    //初始化持续时间
    private String mKeepSure = "0小时";

    /**
     * Builds the duration wheel from the broadcast range in half-hour steps, e.g. start 1 and end
     * 3 give 1.0小时 through 3.0小时, five items.
     */
    private void setKeepTime(WheelView mTimeKeep) {
        ArrayList<String> mKeepList = new ArrayList<>();
        // Without both range values the list stays empty and mKeepSure keeps its previous value.
        if (!TextUtils.isEmpty(this.mKeepEndTime) && !TextUtils.isEmpty(this.mKeepStartTime)) {
            double start = (double) Integer.parseInt(this.mKeepStartTime);
            // Labels are built from a double, so whole hours read like 1.0小时, and saved picks must
            // match that form to be reselected.
            this.mKeepSure = start + "小时";
            double end = (double) Integer.parseInt(this.mKeepEndTime);
            for (; start <= end; start += 0.5d) {
                mKeepList.add(start + "小时");
            }
        }
        int currentItem = 0;
        // Reselects the saved duration only when it is still in the current range; otherwise the
        // first item stays selected.
        if (!TextUtils.isEmpty(mShowKeep)) {
            for (int i = 0; i < mKeepList.size(); i++) {
                if (this.mShowKeep.equals(mKeepList.get(i))) {
                    currentItem = i;
                    this.mKeepSure = this.mShowKeep;
                    break;
                }
            }
        }
        this.mKeepAdapter = new CalendarTextAdapter(mContext, mKeepList, currentItem, 24, 14);
        mTimeKeep.setVisibleItems(5);
        mTimeKeep.setViewAdapter(this.mKeepAdapter);
        mTimeKeep.setCurrentItem(currentItem);
        mTimeKeep.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        mTimeKeep.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                // The pick is recorded only when scrolling stops, which is also when the centred
                // item is highlighted at the large text size.
                String currentText = (String) mKeepAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, MainFragmentView.this.mKeepAdapter, 24, 14);
                mKeepSure = currentText;
            }
        });
    }

    /**
     * Current minute label, e.g. 05分, saved on confirm and stripped of its last character by
     * operateSureTime.
     */
    private String mMiniSure = "00分";

    //初始化分钟
    private void setSecond(int mMin, boolean isfirst) {
        int mMiniStart;
        // Later days, or an hour past the first offered one, allow every minute from 00.
        if (this.mDayFlag.equals("明天") || this.mDayFlag.equals("后天")) {
            mMiniStart = 0;
        } else if (this.mHourNotFirst) {
            mMiniStart = 0;
        } else {
            // For today the current minute is passed to Utils.getCurrentMini; its first element is
            // kept for setHour and its second is the first minute offered.
            int[] mMins = Utils.getCurrentMini(mMin);
            this.mHourFlag = mMins[0];
            mMiniStart = mMins[1];
        }
        ArrayList<String> mSecondList = new ArrayList<>();
        int i = mMiniStart;
        // Fills labels from the start minute to 59, zero-padded to two digits, e.g. start 57 gives
        // 57分, 58分, 59分.
        while (true) {
            if (i >= 60) {
                break;
            }
            if (i < 10) {
                mSecondList.add("0" + i + "分");
            } else {
                mSecondList.add(i + "分");
            }
            i++;
        }
        // A start of 60 or more leaves the list empty, and the label falls back to 00分.
        if (mSecondList.size() > 0) {
            this.mMiniSure = mSecondList.get(0);
        } else {
            this.mMiniSure = "00分";
        }
        int currentItem = 0;
        if (isfirst && !TextUtils.isEmpty(this.mShowMin)) {
            for (int i2 = 0; i2 < mSecondList.size(); i2++) {
                if (this.mShowMin.equals(mSecondList.get(i2))) {
                    currentItem = i2;
                    this.mMiniSure = this.mShowMin;
                }
            }
        }
        this.mSecondAdapter = new CalendarTextAdapter(mContext, mSecondList, currentItem, 24, 14);
        this.mSecondView.setVisibleItems(3);
        this.mSecondView.setViewAdapter(this.mSecondAdapter);
        this.mSecondView.setCurrentItem(currentItem);
        this.mSecondView.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        this.mSecondView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) MainFragmentView.this.mSecondAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, MainFragmentView.this.mSecondAdapter, 24, 14);
                MainFragmentView.this.mMiniSure = currentText;
            }
        });
    }

    /**
     * Current hour label, e.g. 09时, saved on confirm and stripped of its last character by
     * operateSureTime.
     */
    private String mHourSure = "00时";

    //初始化小时
    private void setHour(int mHour, boolean isFrist) {
        ArrayList<String> mHourList = new ArrayList<>();
        if (this.mDayFlag.equals("明天") || this.mDayFlag.equals("后天")) {
            mHour = 0;
        } else {
            // When mHourFlag is 1, today's list starts one hour later, and hour 23 wraps to 0, so
            // the list covers the whole day.
            if (this.mHourFlag == 1 && mHour < 23) {
                mHour++;
            } else if (this.mHourFlag == 1 && mHour == 23) {
                mHour = 0;
            }
            // Example: hour 14 with flag 1 gives the list 15时 to 23时 and mHourStart 15时.
            this.mHourStart = (mHour < 10 ? "0" + mHour : "" + mHour) + "时";
        }
        for (int i = mHour; i < 24; i++) {
            if (i < 10) {
                mHourList.add("0" + i + "时");
            } else {
                mHourList.add(i + "时");
            }
        }
        if (mHourList.size() > 0) {
            this.mHourSure = mHourList.get(0);
        } else {
            this.mHourSure = "00时";
        }
        int currentItem = 0;
        if (isFrist && !TextUtils.isEmpty(this.mShowHour)) {
            for (int i2 = 0; i2 < mHourList.size(); i2++) {
                if (this.mShowHour.equals(mHourList.get(i2))) {
                    currentItem = i2;
                    this.mHourSure = this.mShowHour;
                    break;
                }
            }
        }
        this.mHourAdapter = new CalendarTextAdapter(mContext, mHourList, currentItem, 24, 14);
        this.mHourView.setVisibleItems(5);
        this.mHourView.setViewAdapter(this.mHourAdapter);
        this.mHourView.setCurrentItem(currentItem);
        this.mHourView.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        this.mHourView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) MainFragmentView.this.mHourAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, MainFragmentView.this.mHourAdapter, 24, 14);
                MainFragmentView.this.mHourSure = currentText;
                // Moving off the first offered hour frees every minute; moving back onto it
                // rebuilds the minutes from the current time.
                if (!currentText.equals(MainFragmentView.this.mHourStart)) {
                    MainFragmentView.this.mHourNotFirst = true;
                    MainFragmentView.this.setSecond(0, false);
                    return;
                }
                MainFragmentView.this.mHourNotFirst = false;
                int[] currentTime = Utils.getCurrentTime();
                MainFragmentView.this.setSecond(currentTime[1], false);
            }
        });
    }

    /**
     * Current day label; operateSureTime compares it with the three labels to pick the end day.
     */
    private String mDaySure = "今天";
    //初始化日期
    private void setYear(WheelView mDayView) {
        ArrayList<String> mDayList = new ArrayList<>();
        mDayList.add("今天");
        mDayList.add("明天");
        mDayList.add("后天");
        int currentItem = 0;
        this.mDaySure = "今天";
        if (!TextUtils.isEmpty(this.mShowDay)) {
            for (int i = 0; i < mDayList.size(); i++) {
                if (mDayList.get(i).equals(this.mShowDay)) {
                    currentItem = i;
                    this.mDaySure = this.mShowDay;
                    break;
                }
            }
        }
        this.mYearAdapter = new CalendarTextAdapter(mContext, mDayList, currentItem, 24, 14);
        mDayView.setVisibleItems(5);
        mDayView.setViewAdapter(this.mYearAdapter);
        mDayView.setCurrentItem(currentItem);
        mDayView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        mDayView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, MainFragmentView.this.mYearAdapter, 24, 14);
                mDayFlag = currentText;
                mDaySure = currentText;
                // Today rebuilds minutes then hours from the current time, in that order so
                // mHourFlag is fresh; the later days restart both lists at 0.
                if ("今天".equals(mDayFlag)) {
                    int[] currentTime = Utils.getCurrentTime();
                    setSecond(currentTime[1], false);
                    setHour(currentTime[0], false);
                    return;
                }
                setSecond(0, false);
                setHour(0, false);
            }
        });
    }

    /*实现广播通信接收回来搜索关键字并存储*/
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            // A task pick can bring a new duration range, so the saved time picks are cleared to
            // keep them from pointing at labels that may no longer exist.
            if (action.equals("WHAT_ACTION")) {
                String mContent = intent.getStringExtra("WHAT_ACTION");
                mKeyWord = intent.getStringExtra("KEY_WORD");
                mKeepStartTime = intent.getStringExtra("Keep_Time_Start");
                mKeepEndTime =  intent.getStringExtra("Keep_Time_End");
                mWhatDoId = intent.getStringExtra("WHAT_ACTION_ID");
                if (!TextUtils.isEmpty(mContent)) {
                    mDoWhat.setText(mContent);
                }
                clearSharePer();
            }else if(action.equals("lOCATION_KEY")){
                // The place is shown only when it carries a non-empty title; a valid place also
                // shows the description row and marks the place icon as set.
                mPoiItem = intent.getParcelableExtra("lOCATION_KEY");
                if(mPoiItem!=null&&!TextUtils.isEmpty(mPoiItem.getTitle())) {
                    mLocationAdress.setText(mPoiItem.getTitle());
                    mLocationAdress.setTextColor(mContext.getResources().getColor(R.color.main_text_cselect));
                    mDesRelay.setVisibility(View.VISIBLE);
                    mPlaceIcon.setImageResource(R.drawable.main_place_yes);
                }
            }
        }
    };

    //注册广播接收在onresume
    public void onResume() {
        // Registered on resume and unregistered on pause; calling onPause without a matching
        // onResume makes unregisterReceiver throw IllegalArgumentException.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("WHAT_ACTION");
        mIntentFilter.addAction("lOCATION_KEY");
        mContext.registerReceiver(mBroadcastReceiver, mIntentFilter);
    }
    //注销广播在onpause
    public void onPause() {
        mContext.unregisterReceiver(mBroadcastReceiver);
    }
}
