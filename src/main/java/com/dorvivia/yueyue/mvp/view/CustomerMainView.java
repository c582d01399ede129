/*
 * Builds the order form where a customer picks an activity category, a start time and duration, a
 * meeting place, the people wanted and a per-person price, then submits the order. obtainRootView
 * inflates the layout and can prefill every row from an earlier order passed in the "data" extra.
 * A receiver listens for WHAT_ACTION and lOCATION_KEY broadcasts, which deliver the chosen
 * category and place. Wheel popups for time, price and people write their picks into shared
 * fields, and four flags record which rows are complete. The send button checks those flags,
 * builds strings for CustomerMainPresenter.order, and refreshOrderSucess then opens PayActivity
 * with the same total.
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
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.CustomerMainActivity;
import com.dorvivia.yueyue.activity.LocationActivity;
import com.dorvivia.yueyue.activity.LovePersonActivity;
import com.dorvivia.yueyue.activity.PayActivity;
import com.dorvivia.yueyue.activity.WhatDoActivity;
import com.dorvivia.yueyue.adapter.CalendarTextAdapter;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.bean.WhatDoBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.CustomerMainContract;
import com.dorvivia.yueyue.mvp.presenter.CustomerMainPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.PopWindowUtil;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.OnWheelChangedListener;
import com.dorvivia.yueyue.weight.OnWheelScrollListener;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.WheelView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as the contract's View: the presenter calls back into refreshOrderSucess after an order is
 * created and into refreshGridViewData with category data. It also handles every click on the form
 * and on the time popup.
 */
public class CustomerMainView extends BaseView implements View.OnClickListener, ViewPager.OnPageChangeListener,
        CustomerMainContract.View {

    /**
     * Must be set through setPresenter before obtainRootView runs, because initData may call
     * getWhatDoInfo on it when no category cache exists.
     */
    private CustomerMainPresenter mPresenter;
    private ImageView mBannerImag;
    private int[] mBannerUrls;

    /**
     * Per-person price parsed from mPriceSure at submit time; it keeps its last value if
     * mPriceSure is empty.
     */
    private int mMoneyOne;
    /**
     * Total sent with the order: the person count times mMoneyOne, worked out at submit and reused
     * by refreshOrderSucess for the PayActivity extra.
     */
    private double mMoneySum;

    private View mView;
    private boolean mIsRunning = true;
    private String[] titles = {"000", "111", "222", "333", "444"};

    private WheelView mDayView, mHourView, mSecondView;
    private PopupWindow mPopWindow;
    private CalendarTextAdapter mYearAdapter;
    private CalendarTextAdapter mHourAdapter;
    private CalendarTextAdapter mSecondAdapter;
    private CalendarTextAdapter mPriceAdapter;
    private CalendarTextAdapter mKeepAdapter;

    private View mLine1;

    /**
     * One flag each for the time, place, people and price rows. A flag is set when its row is
     * filled in, and the send button checks them in that order.
     */
    private boolean mTimeOk, mPlaceOk, mRemandOk, mPriceOk;

    /**
     * Both sizes go to every CalendarTextAdapter and to Utils.setTextviewSize after each wheel
     * scroll, so that all wheels style their items the same way.
     */
    final int maxTextSize = 24;
    final int minTextSize = 14;
    /**
     * Duration bounds in whole hours from the chosen category. setKeepTime reads them with
     * Integer.parseInt, so they must be integer strings, and the duration wheel stays empty while
     * either is empty.
     */
    private String mKeepStartTime, mKeepEndTime;

    private TextView mTimeTxt, mLocationAdress, mPriceText, mRemandText, mDoWhat, mLoveShowTxtView;
    private ImageView mIconTime, mPlaceIcon, mPriceImag, mRemandImag, mIsLiseName;
    private EditText mDesEdit;

    private TextView mPersonNum;

    private PercentLinearLayout mDesRelay;
    private PercentRelativeLayout mDemandLayout, mWhatDo, mLoveRelay, mTimeRelay, mPlace, mPriceLayout;
    private PopupWindow mDemondPupWindow, mPricePupWindow;
    /**
     * -1 means nothing chosen, 0 female, 1 male, 2 either. At submit -1 is sent as "2", and any
     * other value is sent as its digit.
     */
    private int mDemandFlag = -1;
    /**
     * Number of people ordered. It stays 0 until initData raises it to 1 (when a maximum exists)
     * or a reorder supplies a count.
     */
    private int mNumPerson = 0;

    /**
     * Selections saved under the Time_Flag preference group, read each time the time popup opens
     * and used only to preselect wheel items.
     */
    private String mShowDay, mShowHour, mShowMin, mShowKeep;

    private int mPrePosition = 0;

    /**
     * mDayFlag decides which hours and minutes the wheels offer; mDaySure is the committed day
     * that is shown and submitted. The two are set together when the day wheel stops.
     */
    private String mDayFlag = "今天";
    /**
     * Holds the first value returned by Utils.getCurrentMini; setHour reads a value of 1 as "start
     * today's hour list at the next hour". selectTime resets it to 2 so that an old value is not
     * reused.
     */
    private int mHourFlag = 2;
    /**
     * Label of the first hour offered today, such as "14时". The hour wheel compares against it to
     * decide whether the minute list must start at the current minute.
     */
    private String mHourStart = "0时";
    /**
     * True once the user has scrolled today's hour wheel away from mHourStart; setSecond then
     * offers all minutes from 00.
     */
    private boolean mHourNotFirst = false;
    /**
     * The committed wheel values always keep their unit suffix, for example "09时", "05分" and
     * "2.5小时". Readers strip one character (hour, minute) or two characters (duration) to get the
     * number.
     */
    private String mDaySure = "今天";
    private String mHourSure = "00时";
    private String mMiniSure = "00分";
    private String mKeepSure = "0小时";
    private String mPriceSure = "0";
    /**
     * Price shown on the wheel but not yet confirmed. The sure button copies it into mPriceSure
     * and cancel drops it.
     */
    private String mPricePending;

    /**
     * Drinking checkbox state. At submit it is sent as isDrink "1" when true and "0" otherwise,
     * and it adds a note to the demand summary.
     */
    private boolean mRemandCheck;
    private TextView mLoveTxt;
    private Button mNvBtn, mNanBtn, mBuXianBtn;

    /**
     * Per-person price range of the chosen category, parsed as integers by priceClick to build the
     * price wheel.
     */
    private String mStartMoney, mEndMoney;
    /**
     * Toggled between "0" and "1" by the perlay row and passed straight to the order call.
     */
    private String mIsRealName = "0";
    private CustomerMainActivity mActivity;
    /**
     * Coordinates kept as strings and left empty until a place comes from the location broadcast
     * or a reorder.
     */
    private String mLat = "", mLong = "";
    /**
     * Preferred person ids and names, each joined with "|", for example "a|b"; the ids are sent
     * with the order and the names are shown.
     */
    private String mLoveIds = "", mLoveNamess = "";
    /**
     * 关键词
     */
    private String mKeyWord, mWhatDoId;

    /**
     * Place from the location broadcast. When it is non-null it wins over mAginPlace at submit.
     */
    private PoiItem mPoiItem;
    /**
     * City id sent with the order; it comes from the reorder or the location broadcast and is left
     * unchanged when the broadcast carries none.
     */
    private String mCityIdSure = "";

    /**
     * Upper bound for the people counter, read from the "choooseNumber" preference. While it is 0
     * the add button can never raise the count.
     */
    private int mMaxProple = 0;
    /**
     * Earlier order used to prefill the form; mAginTimeLong and mAginPlace serve as fallbacks at
     * submit when no fresh duration or place exists.
     */
    private CustorOutOrder mAgainBean;
    private String mAginTimeLong, mAginPlace;

    private Gson mGson = new Gson();
    /**
     * Keeps register and unregister paired, so that the receiver is registered once per view and
     * unregistered at most once.
     */
    private boolean mIsBroactRegis = false;

    public CustomerMainView(Context mContext) {
        super(mContext);
        // The context must be a CustomerMainActivity; any other context makes this cast throw
        // ClassCastException. mActivity is then used for permission requests.
        mActivity = (CustomerMainActivity) mContext;
    }

    public void setPresenter(CustomerMainPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        // initView must run before initData, because initData writes reorder values into the views
        // that initView looks up.
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_main, null);
        initView();
        initData();
        return mView;
    }

    /**
     * The owner has to call this; otherwise the receiver registered on mContext in initData stays
     * registered.
     */
    public void onDestroy() {
        // 销毁广播
        unregisterBroadCast();
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        // The divider and the preferred-person row stay hidden until a name list exists, and are
        // shown by the reorder path or the demand popup.
        mLine1 = ViewHelper.findView(mView, R.id.line5);
        mLine1.setVisibility(View.GONE);
        mLoveShowTxtView = ViewHelper.findView(mView, R.id.love_show_text);
        mLoveRelay = ViewHelper.findView(mView, R.id.demand_love_relay);
        mTimeTxt = ViewHelper.findView(mView, R.id.time_text);
        mIconTime = ViewHelper.findView(mView, R.id.icon_time);
        mWhatDo = ViewHelper.findView(mView, R.id.tab_do);
        ViewHelper.setOnClickListener(mView, R.id.tab_do, this);
        mDoWhat = ViewHelper.findView(mView, R.id.whatdo_text);
        mPlace = ViewHelper.findView(mView, R.id.place_relay);
        ViewHelper.setOnClickListener(mView, R.id.place_relay, this);
        mTimeRelay = ViewHelper.findView(mView, R.id.time_relay);
        ViewHelper.setOnClickListener(mView, R.id.time_relay, this);
        mLocationAdress = ViewHelper.findView(mView, R.id.location);
        mDesRelay = ViewHelper.findView(mView, R.id.des_des);
        mDesEdit = ViewHelper.findView(mView, R.id.des_edit);
        mPlaceIcon = ViewHelper.findView(mView, R.id.icon_place);
        mDemandLayout = ViewHelper.findView(mView, R.id.demand_relay);
        mPriceLayout = ViewHelper.findView(mView, R.id.price_relay);
        ViewHelper.setOnClickListener(mView, R.id.demand_relay, this);
        ViewHelper.setOnClickListener(mView, R.id.price_relay, this);
        ViewHelper.setOnClickListener(mView, R.id.demand_relay, this);
        mPriceText = ViewHelper.findView(mView, R.id.price_text);
        mPriceImag = ViewHelper.findView(mView, R.id.icon_price);
        mRemandImag = ViewHelper.findView(mView, R.id.icon_demand);
        mBannerImag = ViewHelper.findView(mView, R.id.banner_layout);
        mRemandText = ViewHelper.findView(mView, R.id.remandtext);
        ViewHelper.setOnClickListener(mView, R.id.send_btn, this);

        mIsLiseName = ViewHelper.findView(mView, R.id.sendway_img);
        ViewHelper.setOnClickListener(mView, R.id.perlay, this);

        mBannerUrls = new int[]{R.drawable.banner_default};
        // The banner keeps the local default unless the global config holds an order-page image
        // URL. CommonUtils.clearPissoCach gets that URL before Picasso loads it, and the default
        // drawable is shown again if loading fails.
        if (WholeConfig.mCheckVisionBean != null) {
            String url = WholeConfig.mCheckVisionBean.getOrderPageImage();
            if (!TextUtils.isEmpty(url)) {
                CommonUtils.clearPissoCach(mContext, url);
                Picasso.with(mContext).load(url).error(R.drawable.banner_default).into(mBannerImag);
            }
        }
    }

    @Override
    public void refreshOrderSucess(String orderId, String orderNo, String starttime) {
        Intent mIntent = new Intent(mContext, PayActivity.class);
        mIntent.putExtra("type", "1");
        mIntent.putExtra("orderId", orderId);
        mIntent.putExtra("orderNo", orderNo);
        // mMoneySum is a double, so the extra looks like "600.0" for 3 people at 200 each.
        mIntent.putExtra("money", mMoneySum + "");
        mIntent.putExtra("title", mKeyWord);
        mIntent.putExtra("starttime", starttime);
        mIntent.putExtra("PeopleCount", mNumPerson);
        mContext.startActivity(mIntent);
    }

    @SuppressLint("WrongConstant")
    private void initData() {
        // A non-null "data" extra means the screen reopens a past order, and every row that the
        // bean fills in is marked complete.
        mAgainBean = (CustorOutOrder) ((Activity) mContext).getIntent().getSerializableExtra("data");
        if (mAgainBean != null) {
            try {
                // Category list cached as a JSON array under WHAT_DO_DATA; it supplies the
                // duration and money ranges for the reordered category.
                String sharePer = SharedPreferencesUtil.getShareFlag(mContext, "WHAT_DO_DATA", "WHAT_DO_DATA");
                if (!TextUtils.isEmpty(sharePer)) {
                    JSONArray jsonArray = new JSONArray(sharePer);
                    List<WhatDoBean> listDatas = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String json = jsonArray.getString(i);
                        // Each array element is itself a JSON string that Gson turns into a
                        // WhatDoBean.
                        WhatDoBean bean = mGson.fromJson(json, WhatDoBean.class);
                        listDatas.add(bean);
                    }
                    String id = "";
                    // Only a bean whose ID equals the order's class id supplies ranges; with no
                    // class id, nothing is matched.
                    if (!TextUtils.isEmpty(mAgainBean.getClassID())) {
                        id = mAgainBean.getClassID();
                    }
                    if (!TextUtils.isEmpty(id)) {
                        for (WhatDoBean bean : listDatas) {
                            if (bean != null && !TextUtils.isEmpty(bean.getID())) {
                                if (id.equals(bean.getID())) {
                                    mKeepStartTime = bean.getStartTime();
                                    mKeepEndTime = bean.getEndTime();
                                    mStartMoney = bean.getStartMoney();
                                    mEndMoney = bean.getEndMoney();
                                    mPriceSure = mStartMoney;
                                    break;
                                }
                            }
                        }
                    }
                } else {//排序接口
                    // With no cache the ranges arrive later through refreshGridViewData, which
                    // applies the same id match.
                    mPresenter.getWhatDoInfo(0);
                }
            } catch (Exception e) {
                // A malformed cache (JSON or Gson failure) only prints the trace; the ranges stay
                // unset and the rest of the prefill still runs.
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(mAgainBean.getClassName())) {
                mDoWhat.setText(mAgainBean.getClassName());
            }
            if (!TextUtils.isEmpty(mAgainBean.getOpenCityID())) {
                mCityIdSure = mAgainBean.getOpenCityID();
            }
            /**
             * 再来一单参数
             */
            //id
            if (!TextUtils.isEmpty(mAgainBean.getClassID())) {
                mWhatDoId = mAgainBean.getClassID();
            }
            //长短
            if (!TextUtils.isEmpty(mAgainBean.getTimeLong())) {
                mAginTimeLong = mAgainBean.getTimeLong();
            }
            // A reorder place counts only when the text and both coordinates are present;
            // otherwise the place row stays incomplete.
            if (!TextUtils.isEmpty(mAgainBean.getAgreedPlace()) && !TextUtils.isEmpty(mAgainBean.getLatitude()) && !TextUtils.isEmpty(mAgainBean.getLongitude())) {
                mLat = mAgainBean.getLatitude() + "";
                mLong = mAgainBean.getLongitude() + "";
                // The stored place has the layout built at submit: city, district, snippet, title
                // and detail, joined by spaces. The -1 limit keeps a trailing empty detail, so "c
                // d s T " still yields title "T" and detail "".
                String[] split = mAgainBean.getAgreedPlace().split(" ", -1);
                if (split != null && split.length > 2) {
                    mLocationAdress.setText(split[split.length - 2]);
                    mDesEdit.setText(split[split.length - 1]);
                }
                mAginPlace = mAgainBean.getAgreedPlace();
                mLocationAdress.setTextColor(mContext.getResources().getColor(R.color.main_text_cselect));
                mDesRelay.setVisibility(View.VISIBLE);
                mPlaceIcon.setImageResource(R.drawable.main_place_yes);
                mPlaceOk = true;
            }
            //数量和性别
            if (!TextUtils.isEmpty(mAgainBean.getPeopleCount())) {
                mLoveRelay.setVisibility(View.VISIBLE);
                mLine1.setVisibility(View.VISIBLE);
                // PeopleCount must be a decimal integer; Integer.parseInt throws otherwise, and
                // this block is outside the try.
                mNumPerson = Integer.parseInt(mAgainBean.getPeopleCount());
                //人
                String numPer = mAgainBean.getPeopleCount() + "位";
                if (!TextUtils.isEmpty(mAgainBean.getSex())) {
                    // A missing sex falls back to 0, so the summary then reads female.
                    mDemandFlag = Integer.parseInt(mAgainBean.getSex());
                } else {
                    mDemandFlag = 0;
                }
                ArrayList<String> loveIds = new ArrayList<>();
                ArrayList<String> loveNames = new ArrayList<>();
                if (!TextUtils.isEmpty(mAgainBean.getIDs()) && !TextUtils.isEmpty(mAgainBean.getName())) {
                    // Ids and names are pipe-separated and copied only when both lists have the
                    // same length; otherwise mLoveIds and mLoveNamess stay empty.
                    String[] idflag = mAgainBean.getIDs().split("\\|", -1);
                    String[] nameflag = mAgainBean.getName().split("\\|", -1);
                    if (idflag != null && nameflag != null && idflag.length == nameflag.length) {
                        for (int i = 0; i < idflag.length; i++) {
                            loveIds.add(idflag[i]);
                        }
                        for (int i = 0; i < nameflag.length; i++) {
                            loveNames.add(nameflag[i]);
                        }
                    }
                    // Rejoins the lists with "|", so "a|b" comes back as "a|b".
                    if (loveIds != null) {
                        for (int i = 0; i < loveIds.size(); i++) {
                            if (i == 0) {
                                mLoveIds = loveIds.get(0);
                            } else {
                                mLoveIds = mLoveIds + "|" + loveIds.get(i);
                            }
                        }
                    }
                    if (loveNames != null) {
                        for (int i = 0; i < loveNames.size(); i++) {
                            if (i == 0) {
                                mLoveNamess = loveNames.get(0);
                            } else {
                                mLoveNamess = mLoveNamess + "|" + loveNames.get(i);
                            }
                        }
                    }
                }

                //性别
                String demandStr = "";
                if (mDemandFlag == 0) {
                    demandStr = "女生";
                } else if (mDemandFlag == 1) {
                    demandStr = "男生";
                } else if (mDemandFlag == 2) {
                    demandStr = "男女不限";
                }
                //类型
                String whatDos = "";
                mRemandCheck = false;
                if (mRemandCheck) {
                    whatDos = "，需要礼仪性饮酒";
                }
                // The summary is the count plus "位" followed by the sex label, for example "3位女生".
                mRemandText.setText(numPer + demandStr + whatDos);
                if (!TextUtils.isEmpty(mLoveNamess)) {
                    mLoveShowTxtView.setText(mLoveNamess);
                } else {
                    mLoveShowTxtView.setText("");
                }
                mRemandText.setTextColor(mContext.getResources().getColor(R.color.main_text_cselect));
                mRemandImag.setImageResource(R.drawable.main_demand_yes);
                mRemandOk = true;
            }
            //price
            if (!TextUtils.isEmpty(mAgainBean.getOrderMoney())) {
                // The old order's per-person money takes priority over the category's start money
                // set from the cache.
                mPriceSure = mAgainBean.getOrderMoney();
                mPriceText.setText("人均" + mAgainBean.getOrderMoney() + "元");
                mPriceText.setTextColor(mContext.getResources().getColor(R.color.main_text_cselect));
                mPriceImag.setImageResource(R.drawable.main_price_yes);
                mPriceOk = true;
            }
        }

        // The preference is trimmed and parsed as an integer; an empty value leaves the maximum at
        // 0.
        String mMax = SharedPreferencesUtil.getShare(mContext, "choooseNumber");
        if (!TextUtils.isEmpty(mMax.trim())) {
            mMaxProple = Integer.parseInt(mMax.trim());
        }
        // With a positive maximum the counter starts at 1, so the demand popup opens with a valid
        // count.
        if (mMaxProple > 0 && mNumPerson == 0) {
            mNumPerson = 1;
        }
        // The flag stops a second registration if initData runs again before onDestroy.
        if (!mIsBroactRegis) {
            mIsBroactRegis = true;
            initBroadCast();
        }
    }

    /**
     * Receives the category chooser and location picker results while this view is registered.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // WHAT_ACTION replaces the keyword, category id, duration range and money range in one
            // step.
            if (action.equals("WHAT_ACTION")) {
                String mContent = intent.getStringExtra("WHAT_ACTION");
                mKeyWord = intent.getStringExtra("KEY_WORD");
                mKeepStartTime = intent.getStringExtra("Keep_Time_Start");
                mKeepEndTime = intent.getStringExtra("Keep_Time_End");
                mWhatDoId = intent.getStringExtra("WHAT_ACTION_ID");
                mStartMoney = intent.getStringExtra("Start_Money");
                mEndMoney = intent.getStringExtra("End_Money");
                // Moving to a new category resets the price to its start money, so a price from
                // another range is not carried over.
                mPriceSure = mStartMoney;
                if (!TextUtils.isEmpty(mContent)) {
                    mDoWhat.setText(mContent);
                }
                // Clears the saved time picks, so that the next popup does not preselect a
                // duration from the old category's range.
                clearSharePer();
            } else if (action.equals("lOCATION_KEY")) {
                // The PoiItem replaces any earlier place, and its coordinates overwrite mLat and
                // mLong.
                mPoiItem = intent.getParcelableExtra("lOCATION_KEY");
                String mCityIdCur = intent.getStringExtra("CityId");
                if (!TextUtils.isEmpty(mCityIdCur)) {
                    // An empty CityId extra keeps the previous city id.
                    mCityIdSure = mCityIdCur;
                }
                if (mPoiItem != null) {
                    if (mPoiItem.getLatLonPoint() != null && !TextUtils.isEmpty(mPoiItem.getLatLonPoint().getLatitude() + "") && !TextUtils.isEmpty(mPoiItem.getLatLonPoint().getLongitude() + "")) {
                        mLat = mPoiItem.getLatLonPoint().getLatitude() + "";
                        mLong = mPoiItem.getLatLonPoint().getLongitude() + "";
                    }
                    // The place row is marked complete only when the POI has a title; a POI
                    // without one still sets mPoiItem, which is what submit uses.
                    if (!TextUtils.isEmpty(mPoiItem.getTitle())) {
                        mLocationAdress.setText(mPoiItem.getTitle());
                        mLocationAdress.setTextColor(mContext.getResources().getColor(R.color.main_text_cselect));
                        mDesRelay.setVisibility(View.VISIBLE);
                        mPlaceIcon.setImageResource(R.drawable.main_place_yes);
                        mPlaceOk = true;
                    }
                }
            }
        }
    };

    /**
     * 注册广播
     */
    private void initBroadCast() {
        // Only these two actions reach mBroadcastReceiver, and both are compared by exact string
        // in onReceive.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("WHAT_ACTION");
        mIntentFilter.addAction("lOCATION_KEY");
        mContext.registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    /**
     * 取消广播
     */
    private void unregisterBroadCast() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the flag prevents that on repeated onDestroy calls.
        if (mIsBroactRegis) {
            mIsBroactRegis = false;
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * 动画
     */
    private boolean shakeWay() {
        // Returns true, and shakes the category row, while its text still equals the what_do
        // placeholder string. Every other row's click path checks this first, so a category must
        // be picked before anything else.
        boolean flag = false;
        if (mDoWhat.getText().toString().equals(mContext.getResources().getString(R.string.what_do))) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.shake1);
            mWhatDo.startAnimation(animation);
            flag = true;
        }
        return flag;
    }

    /**
     * 停止
     */
    public void setBannerState() {
        mIsRunning = false;
    }

    public void clearSharePer() {
        // Removes the whole Time_Flag group, so selectTime then finds no saved day, hour, minute
        // or duration.
        SharedPreferencesUtil.clearShareFlag(mContext, "Time_Flag");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        // The cancle and sure ids handled here belong to the time popup, because selectTime
        // registers this view as their listener. The price and demand popups use their own
        // listeners.
        switch (view.getId()) {
            case R.id.cancle://取消时间
                // mPopWindow is assigned in selectTime, so these ids can only fire after that
                // popup has been created.
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                break;
            case R.id.perlay:
                // Flips the real-name flag and its icon. Any value other than "0" or "1" would be
                // left unchanged.
                if (mIsRealName.equals("0")) {
                    mIsRealName = "1";
                    mIsLiseName.setImageResource(R.drawable.apply_yes);
                } else if (mIsRealName.equals("1")) {
                    mIsRealName = "0";
                    mIsLiseName.setImageResource(R.drawable.apply_no);
                }
                break;
            case R.id.demand_relay:
                if (!shakeWay()) {
                    demandWay();
                }
                break;
            case R.id.place_relay:
                // Both location permissions must already be granted; otherwise they are requested
                // with request code 3 and the picker does not open on this click. The picker
                // receives the category keyword.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (!shakeWay()) {
                        Intent mPlaceIntent = new Intent(mContext, LocationActivity.class);
                        mPlaceIntent.putExtra("KEY_WORD", mKeyWord);
                        mContext.startActivity(mPlaceIntent);
                    }
                } else {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 3);
                }
                break;
            case R.id.price_relay:
                if (!shakeWay()) {
                    priceClick();
                }
                break;
            case R.id.send_btn:
                if (!shakeWay()) {
                    // The first incomplete row in the order time, place, people, price is shaken
                    // and the send stops there, so only one row shakes per click.
                    if (!mTimeOk) {
                        CommonUtils.shakeWay(mContext, mTimeRelay);
                        return;
                    } else if (!mPlaceOk) {
                        CommonUtils.shakeWay(mContext, mPlace);
                        return;
                    } else if (!mRemandOk) {
                        CommonUtils.shakeWay(mContext, mDemandLayout);
                        return;
                    } else if (!mPriceOk) {
                        CommonUtils.shakeWay(mContext, mPriceLayout);
                        return;
                    }
                    // The order is built and sent only when Utils.isFastClick returns true.
                    if (Utils.isFastClick()) {
                        String startTime = "";
                        //日期
                        if ("今天".equals(mDaySure)) {
                            // The date part comes from Utils for today, +1 or +2 days; a day label
                            // outside these three leaves startTime empty.
                            startTime = Utils.getNowData();
                        } else if ("明天".equals(mDaySure)) {
                            startTime = Utils.getCurrentData(1);
                        } else if ("后天".equals(mDaySure)) {
                            startTime = Utils.getCurrentData(2);
                        }
                        String hourstr = "0", ministr = "0";
                        // Strips the unit suffix, so "09时" becomes "09" and "05分" becomes "05";
                        // strings of one character or less keep "0".
                        if (!TextUtils.isEmpty(mHourSure) && mHourSure.length() > 1) {
                            hourstr = mHourSure.substring(0, mHourSure.length() - 1);
                        }
                        if (!TextUtils.isEmpty(mMiniSure) && mMiniSure.length() > 1) {
                            ministr = mMiniSure.substring(0, mMiniSure.length() - 1);
                        }
                        // For example, a date plus "09" and "05" gives "<date> 09:05:00".
                        startTime = startTime + " " + hourstr + ":" + ministr + ":" + "00";
                        //多少小时
                        String keepflag = "0";
                        // Strips the two-character "小时" suffix, so "2.5小时" sends "2.5".
                        // mAginTimeLong is used only when mKeepSure is two characters or fewer.
                        if (!TextUtils.isEmpty(mKeepSure) && mKeepSure.length() > 2) {
                            keepflag = mKeepSure.substring(0, mKeepSure.length() - 2);
                        } else {
                            if (!TextUtils.isEmpty(mAginTimeLong)) {
                                keepflag = mAginTimeLong;
                            }
                        }
                        //地址

                        String place = "";
                        // Joins city, district, snippet, title and the trimmed detail with single
                        // spaces, the same layout that initData splits for a reorder.
                        if (mPoiItem != null) {
                            place = mPoiItem.getCityName() + " " + mPoiItem.getAdName() + " " + mPoiItem.getSnippet() + " " + mPoiItem.getTitle() + " " + mDesEdit.getText().toString().trim();
                        } else {
                            if (!TextUtils.isEmpty(mAginPlace)) {
                                place = mAginPlace;
                            }
                        }
                        //是否喝酒btn
                        String isDrink = "0";
                        if (mRemandCheck) {
                            isDrink = "1";
                        }
                        //性别
                        String sex = "";
                        if (mDemandFlag == -1) {
                            sex = "2";
                        } else {
                            sex = mDemandFlag + "";
                        }
                        //人数
                        String peopleNum = mNumPerson + "";
                        //每个钱
                        if (!TextUtils.isEmpty(mPriceSure)) {
                            // mPriceSure must be an integer string, such as a wheel entry or a
                            // start-money value, or Integer.parseInt throws.
                            mMoneyOne = Integer.parseInt(mPriceSure);
                        }
                        //总钱
                        mMoneySum = mNumPerson * mMoneyOne;
                        // All values go as strings; the total appears as mMoneySum + "", such as
                        // "600.0".
                        mPresenter.order(mWhatDoId, startTime, keepflag, place, isDrink, sex, peopleNum, mMoneySum + "", mIsRealName, mLong, mLat, mCityIdSure, mLoveIds);
                    }
                }
                break;
            case R.id.sure://时间确定
                // Confirms the time popup by rendering the range text and marking the row
                // complete. The four committed values are saved to Time_Flag even when the popup
                // was not showing, so the next selectTime can preselect them.
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    mTimeTxt.setText(operateSureTime());
                    mTimeTxt.setTextColor(mContext.getResources().getColor(R.color.main_text_cselect));
                    mIconTime.setImageResource(R.drawable.main_time_yes);
                    mTimeOk = true;
                }
                //保存
                SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Day_key", mDaySure);
                SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Hour_key", mHourSure);
                SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Keep_key", mKeepSure);
                SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Min_key", mMiniSure);
                break;
            case R.id.tab_do://type
                // Opens the category chooser; this screen takes its result only from a WHAT_ACTION
                // broadcast.
                Intent mIntent = new Intent(mContext, WhatDoActivity.class);
                mContext.startActivity(mIntent);
                break;
            case R.id.time_relay:
                if (!shakeWay()) {
                    // Runs only after a category exists, because the duration wheel needs that
                    // category's range.
                    selectTime();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows the price wheel each time the row is tapped. Confirmation happens through
     * the popup's own sure button, not through this view's onClick.
     */
    private void priceClick() {
        ArrayList<String> priceList = new ArrayList<>();
        if (!TextUtils.isEmpty(mStartMoney) && !TextUtils.isEmpty(mEndMoney)) {
            int start = Integer.parseInt(mStartMoney);
            int end = Integer.parseInt(mEndMoney);
            // Entries step by 100 from start to end inclusive, so 100 to 500 gives 100, 200, 300,
            // 400, 500. An end that is not on a step is left out, and empty bounds give an empty
            // wheel.
            for (int i = start; i <= end; i += 100) {
                priceList.add(i + "");
            }
        }
        int currentItem = 0;
        if (!TextUtils.isEmpty(mPriceSure)) {
            // Preselects the entry equal to the current price; with no match the wheel starts at
            // index 0.
            for (int i = 0; i < priceList.size(); i++) {
                if (priceList.get(i).equals(mPriceSure)) {
                    currentItem = i;
                }
            }
        }
        // Starts from the committed price, so confirming without scrolling keeps it.
        mPricePending = mPriceSure;
        View mPriceView = LayoutInflater.from(mContext).inflate(R.layout.pop_price_layout, null);
        ViewHelper.setOnClickListener(mPriceView, R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPricePupWindow.dismiss();
            }
        });
        ViewHelper.setOnClickListener(mPriceView, R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only sure commits the pending value and marks the price row complete; cancel
                // just dismisses.
                mPriceSure = mPricePending;
                mPriceText.setText("人均" + mPriceSure + "元");
                mPriceText.setTextColor(mContext.getResources().getColor(R.color.main_text_cselect));
                mPriceImag.setImageResource(R.drawable.main_price_yes);
                mPriceOk = true;
                mPricePupWindow.dismiss();
            }
        });
        WheelView mPriceWeel = ViewHelper.findView(mPriceView, R.id.weel_view);
        mPriceAdapter = new CalendarTextAdapter(mContext, priceList, currentItem, maxTextSize, minTextSize);
        mPriceWeel.setVisibleItems(5);
        mPriceWeel.setViewAdapter(mPriceAdapter);
        mPriceWeel.setCurrentItem(currentItem);
        mPriceWeel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        mPriceWeel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The pending price is updated only when scrolling finishes, which is the value
                // sure will commit.
                String currentText = (String) mPriceAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mPriceAdapter, maxTextSize, minTextSize);
                mPricePending = currentText;
            }
        });
        // The popup reference is stored after the listeners are set up, and their dismiss calls
        // use that field.
        mPricePupWindow = PopWindowUtil.showPopWindow(mPriceView, mView);
    }

    /**
     * Replaces the preferred-person lists with the ones given, joined by "|". A null list leaves
     * the matching field empty.
     */
    public void setLoveData(ArrayList<String> listIds, ArrayList<String> listNames) {
        mLoveIds = "";
        mLoveNamess = "";
        if (listIds != null) {
            for (int i = 0; i < listIds.size(); i++) {
                if (i == 0) {
                    mLoveIds = listIds.get(0);
                } else {
                    mLoveIds = mLoveIds + "|" + listIds.get(i);
                }
            }
        }
        if (listNames != null) {
            for (int i = 0; i < listNames.size(); i++) {
                if (i == 0) {
                    mLoveNamess = listNames.get(0);
                } else {
                    mLoveNamess = mLoveNamess + "|" + listNames.get(i);
                }
            }
        }
        // mLoveTxt is assigned only in demandWay, so this expects the demand popup to have been
        // built at least once.
        if (!TextUtils.isEmpty(mLoveNamess)) {
            mLoveTxt.setText(mLoveNamess);
        }
    }

    /**
     * 需求人的弹出窗口
     */
    private void demandWay() {
        // Rebuilds the people popup on every open. Its sex, count and drinking state are read from
        // and written back to the view's fields, so they persist between opens.
        View mDandLayout = LayoutInflater.from(mContext).inflate(R.layout.pop_demand_layout, null);
        mPersonNum = ViewHelper.findView(mDandLayout, R.id.num_text);
        mNvBtn = ViewHelper.findView(mDandLayout, R.id.nv_text);
        mNanBtn = ViewHelper.findView(mDandLayout, R.id.nan_text);
        mBuXianBtn = ViewHelper.findView(mDandLayout, R.id.buxian_text);
        mLoveTxt = ViewHelper.findView(mDandLayout, R.id.loveperson_txt);
        if (!TextUtils.isEmpty(mLoveNamess)) {
            mLoveTxt.setText(mLoveNamess);
        }
        // The picker is started for result with request code 1 and receives the current "|"-joined
        // ids.
        ViewHelper.setOnClickListener(mDandLayout, R.id.lovelayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).startActivityForResult(new Intent(mContext, LovePersonActivity.class).putExtra("Ids", mLoveIds), 1);
            }
        });
        // Any checkbox change updates mRemandCheck at once, even if the popup is later cancelled.
        CheckBox mCheckBox = ViewHelper.findView(mDandLayout, R.id.checkbox);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mRemandCheck = b;
            }
        });
        // An unset sex (-1) is turned into 0 here, so opening the popup selects female by default.
        if (mDemandFlag == 0) {
            mNvBtn.setBackgroundResource(R.drawable.oval_demand2);
        } else if (mDemandFlag == 1) {
            mNanBtn.setBackgroundResource(R.drawable.oval_demand2);
        } else if (mDemandFlag == 2) {
            mBuXianBtn.setBackgroundResource(R.drawable.oval_demand2);
        } else {
            mDemandFlag = 0;
            mNvBtn.setBackgroundResource(R.drawable.oval_demand2);
        }

        // The count background uses oval_demand1 for 0 and oval_demand2 otherwise.
        if (mNumPerson == 0) {
            mPersonNum.setBackgroundResource(R.drawable.oval_demand1);
        } else {
            mPersonNum.setBackgroundResource(R.drawable.oval_demand2);
        }
        mPersonNum.setText(mNumPerson + "");
        mCheckBox.setChecked(mRemandCheck);
        //女生
        mNvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDemandFlag = 0;
                mNvBtn.setBackgroundResource(R.drawable.oval_demand2);
                mNanBtn.setBackgroundResource(R.drawable.oval_demand1);
                mBuXianBtn.setBackgroundResource(R.drawable.oval_demand1);
            }
        });
        mNanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDemandFlag = 1;
                mNvBtn.setBackgroundResource(R.drawable.oval_demand1);
                mNanBtn.setBackgroundResource(R.drawable.oval_demand2);
                mBuXianBtn.setBackgroundResource(R.drawable.oval_demand1);
            }
        });
        mBuXianBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDemandFlag = 2;
                mNvBtn.setBackgroundResource(R.drawable.oval_demand1);
                mNanBtn.setBackgroundResource(R.drawable.oval_demand1);
                mBuXianBtn.setBackgroundResource(R.drawable.oval_demand2);
            }
        });
        ViewHelper.findView(mDandLayout, R.id.icon_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrements only while the count is above 1, so the minus button never goes below
                // 1.
                if (mNumPerson > 1) {
                    mNumPerson = mNumPerson - 1;
                    mPersonNum.setText(mNumPerson + "");
                    if (mNumPerson == 0) {
                        mPersonNum.setBackgroundResource(R.drawable.oval_demand1);
                    } else {
                        mPersonNum.setBackgroundResource(R.drawable.oval_demand2);
                    }
                }

            }
        });
        ViewHelper.findView(mDandLayout, R.id.icon_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increments only below mMaxProple; with a maximum of 0 the count stays at its
                // start value.
                if (mNumPerson < mMaxProple) {
                    mNumPerson = mNumPerson + 1;
                    mPersonNum.setText(mNumPerson + "");
                    mPersonNum.setBackgroundResource(R.drawable.oval_demand2);
                }
            }
        });

        ViewHelper.findView(mDandLayout, R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDemondPupWindow != null) {
                    mDemondPupWindow.dismiss();
                }
            }
        });

        ViewHelper.findView(mDandLayout, R.id.sure).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Sure rejects a count of 0, which remains whenever mMaxProple is 0 and no reorder
                // count was given.
                if (mDemandFlag == -1) {
                    showToast("请选择性别");
                } else if (mNumPerson == 0) {
                    showToast("选择人数需要大于0");
                } else {
                    // The preferred-person row and divider are shown only when names exist, and
                    // hidden and cleared otherwise.
                    if (!TextUtils.isEmpty(mLoveNamess)) {
                        mLoveRelay.setVisibility(View.VISIBLE);
                        mLoveShowTxtView.setText(mLoveNamess);
                        mLine1.setVisibility(View.VISIBLE);
                    } else {
                        mLoveRelay.setVisibility(View.GONE);
                        mLine1.setVisibility(View.GONE);
                        mLoveShowTxtView.setText("");
                    }
                    String numPer = mNumPerson + "位";
                    String demandStr = "";
                    if (mDemandFlag == 0) {
                        demandStr = "女生";
                    } else if (mDemandFlag == 1) {
                        demandStr = "男生";
                    } else if (mDemandFlag == 2) {
                        demandStr = "男女不限";
                    }
                    String whatDos = "";
                    if (mRemandCheck) {
                        whatDos = "，需要礼仪性饮酒";
                    }
                    // For example, 2 people with sex 2 and drinking checked gives
                    // "2位男女不限，需要礼仪性饮酒".
                    mRemandText.setText(numPer + demandStr + whatDos);
                    if (!TextUtils.isEmpty(mLoveNamess)) {
                        mLoveShowTxtView.setText(mLoveNamess);
                    }
                    mRemandText.setTextColor(mContext.getResources().getColor(R.color.main_text_cselect));
                    mRemandImag.setImageResource(R.drawable.main_demand_yes);
                    mRemandOk = true;
                    if (mDemondPupWindow != null) {
                        mDemondPupWindow.dismiss();
                    }
                }
            }
        });

        // The listeners above check this field for null, because they are created before the popup
        // exists.
        mDemondPupWindow = PopWindowUtil.showPopWindow(mDandLayout, mView);
    }

    /**
     * 选择时间
     */
    @SuppressLint("WrongConstant")
    private void selectTime() {
        // Reloads the saved picks so that the wheels open on the last confirmed time; after
        // clearSharePer they come back empty.
        mShowDay = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Day_key");
        mShowHour = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Hour_key");
        mShowMin = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Min_key");
        mShowKeep = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Keep_key");
        // Resets the hour-tracking state. The day flag follows the saved day, so an empty value
        // makes the wheels treat the day as today.
        mDayFlag = mShowDay;
        mHourFlag = 2;
        mHourStart = "0时";
        mHourNotFirst = false;
        int[] times = Utils.getCurrentTime();
        View mPopView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_layout, null);
        ViewHelper.setOnClickListener(mPopView, R.id.cancle, this);
        ViewHelper.setOnClickListener(mPopView, R.id.sure, this);
        WheelView mTimeKeep = ViewHelper.findView(mPopView, R.id.timekeep);
        mDayView = ViewHelper.findView(mPopView, R.id.day_view);
        mHourView = ViewHelper.findView(mPopView, R.id.hour_view);
        mSecondView = ViewHelper.findView(mPopView, R.id.second_view);
        // setSecond must run before setHour, because it stores mHourFlag from Utils.getCurrentMini
        // and setHour reads that value to choose the first hour.
        setYear(mDayView);
        setSecond(times[1], true);
        setHour(times[0], true);
        setKeepTime(mTimeKeep);
        mPopWindow = PopWindowUtil.showPopWindow(mPopView, mView);
    }

    /**
     * Builds the shown range. For example, "22时", "40分" and "2.5小时" on today: operateSecond(2.5,
     * 40) returns {3, 10}, and 22 + 3 = 25 reaches 24, so the end hour becomes 3 - (24 - 22) = 1,
     * giving "今天 22:40-明天 01:10 2.5小时".
     */
    private String operateSureTime() {
        String hourstr = mHourSure.substring(0, mHourSure.length() - 1);
        String ministr = mMiniSure.substring(0, mMiniSure.length() - 1);
        String keepstr = mKeepSure.substring(0, mKeepSure.length() - 2);
        String str = "";
        String minstrend = ministr;

        int hour = 0;
        int keep = 0;
        int addhour;
        String addhourflag = "";
        // All three parts must be non-empty; otherwise hour and keep stay 0 and the end hour text
        // stays empty.
        if (!TextUtils.isEmpty(hourstr) && !TextUtils.isEmpty(keepstr) && !TextUtils.isEmpty(ministr)) {
            hour = Integer.parseInt(hourstr);
            int min = Integer.parseInt(ministr);
            double mkeep = Double.parseDouble(keepstr);
            int[] ints = operateSecond(mkeep, min);
            if (ints != null && ints.length >= 2) {
                keep = ints[0];
                if (ints[1] < 10) {
                    minstrend = 0 + "" + ints[1];
                } else {
                    minstrend = ints[1] + "";
                }
            }
            addhour = hour + keep;
            if (addhour < 10) {
                addhourflag = "0" + addhour;
            } else {
                addhourflag = addhour + "";
            }
        }
        // 结束时间超过24点时顺延到下一天
        if ((hour + keep) < 24) {
            // When the end is still before 24, the same day label is used on both sides, for
            // example "今天 09:05-今天 11:35 2.5小时".
            str = mDaySure + " " + hourstr + ":" + ministr + "-" + mDaySure + " " + addhourflag + ":" + minstrend + " " + mKeepSure;
        } else {
            // The end hour is the amount past midnight; the day moves one label ahead, and a day
            // label outside the three leaves the result empty.
            addhour = keep - (24 - hour);
            if (addhour < 10) {
                addhourflag = "0" + addhour;
            } else {
                addhourflag = addhour + "";
            }
            if (mDaySure.equals("今天")) {
                str = mDaySure + " " + hourstr + ":" + ministr + "-" + "明天" + " " + addhourflag + ":" + minstrend + " " + mKeepSure;
            } else if (mDaySure.equals("明天")) {
                str = mDaySure + " " + hourstr + ":" + ministr + "-" + "后天" + " " + addhourflag + ":" + minstrend + " " + mKeepSure;
            } else if (mDaySure.equals("后天")) {
                // There is no label beyond the day after tomorrow, so the end uses today +3 days.
                // The text is split on "-", and its second and third parts become month and day.
                String data = Utils.getCurrentData(3);
                if (!TextUtils.isEmpty(data) && data.contains("-")) {
                    String[] split = data.split("-");
                    if (split != null && split.length >= 3) {
                        String month = split[1];
                        String day = split[2];
                        str = mDaySure + " " + hourstr + ":" + ministr + "-" + month + "月" + day + "日" + " " + addhourflag + ":" + minstrend + " " + mKeepSure;
                    }
                }
            }
        }
        return str;
    }

    /**
     * 小时保留0.5位转分钟
     */
    public int[] operateSecond(double mkeep, int min) {
        int Keep = 0;
        String str = mkeep + "";
        if (mkeep > 0 && str.contains(".")) {
            String[] split1 = (mkeep + "").split("\\.");
            if (split1.length >= 2) {
                Keep = Integer.parseInt(split1[0]);

                // Only the first decimal digit is used: digit 5 becomes 5 / 10 * 60 = 30.0, and
                // the integer part before "." is taken as minutes. The 0.5-hour steps of
                // setKeepTime keep durations to a single digit.
                double flag = Double.parseDouble(split1[1]) / 10 * 60;
                if ((flag + "").contains(".")) {
                    String[] split2 = (flag + "").split("\\.");
                    if (split2.length > 0) {
                        int minkeep = Integer.parseInt(split2[0]);
                        // Minutes that reach 60 carry one hour into Keep.
                        if ((min + minkeep) >= 60) {
                            Keep += 1;
                            min = min + minkeep - 60;
                        } else {
                            min = min + minkeep;
                        }
                    }
                }
            }
        }
        return new int[]{Keep, min};
    }

    /**
     * Fills the duration wheel from the category's whole-hour range in half-hour steps. mKeepSure
     * is reset to the start value, unless a saved duration matches an entry.
     */
    private void setKeepTime(WheelView mTimeKeep) {
        ArrayList<String> mKeepList = new ArrayList<>();
        if (!TextUtils.isEmpty(mKeepEndTime) && !TextUtils.isEmpty(mKeepStartTime)) {
            // The bounds are parsed as integers but counted as doubles, so 2 to 4 gives "2.0小时",
            // "2.5小时", "3.0小时", "3.5小时" and "4.0小时".
            double start = Integer.parseInt(mKeepStartTime);
            mKeepSure = start + "小时";
            double end = Integer.parseInt(mKeepEndTime);
            while (start <= end) {
                mKeepList.add(start + "小时");
                start += 0.5;
            }
        }
        int currentItem = 0;
        // A saved duration is restored only when it exactly matches an entry, which fails after a
        // category change has shifted the range.
        if (!TextUtils.isEmpty(mShowKeep)) {
            for (int i = 0; i < mKeepList.size(); i++) {
                if (mShowKeep.equals(mKeepList.get(i))) {
                    currentItem = i;
                    mKeepSure = mShowKeep;
                    break;
                }
            }
        }
        mKeepAdapter = new CalendarTextAdapter(mContext, mKeepList, currentItem, maxTextSize, minTextSize);
        mTimeKeep.setVisibleItems(5);
        mTimeKeep.setViewAdapter(mKeepAdapter);
        mTimeKeep.setCurrentItem(currentItem);
        mTimeKeep.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        mTimeKeep.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mKeepAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mKeepAdapter, maxTextSize, minTextSize);
                mKeepSure = currentText;
            }
        });
    }

    /**
     * Builds the minute list. Tomorrow, the day after, or today after the hour has moved all start
     * at 00; for today's first hour the start comes from Utils.getCurrentMini, which also sets
     * mHourFlag.
     */
    private void setSecond(int mMin, boolean isfirst) {
        int mMiniStart;
        if (mDayFlag.equals("明天") || mDayFlag.equals("后天")) {
            mMiniStart = 0;
        } else {
            if (mHourNotFirst) {
                mMiniStart = 0;
            } else {
                int mMins[] = Utils.getCurrentMini(mMin);
                mHourFlag = mMins[0];
                mMiniStart = mMins[1];
            }

        }
        ArrayList<String> mSecondList = new ArrayList<>();
        // A start of 60 or more gives an empty list, and mMiniSure then falls back to "00分".
        for (int i = mMiniStart; i < 60; i++) {
            if (i < 10) {
                mSecondList.add("0" + i + "分");
            } else {
                mSecondList.add(i + "分");
            }
        }
        // The committed minute is reset to the first entry, so changing the day or hour never
        // keeps a minute that is no longer offered.
        if (mSecondList.size() > 0) {
            mMiniSure = mSecondList.get(0);
        } else {
            mMiniSure = "00分";
        }
        int currentItem = 0;
        // The saved minute is restored only on the first build when the popup opens, not on the
        // rebuilds caused by scrolling.
        if (isfirst && !TextUtils.isEmpty(mShowMin)) {
            for (int i = 0; i < mSecondList.size(); i++) {
                if (mShowMin.equals(mSecondList.get(i))) {
                    currentItem = i;
                    mMiniSure = mShowMin;
                }
            }
        }
        mSecondAdapter = new CalendarTextAdapter(mContext, mSecondList, currentItem, maxTextSize, minTextSize);
        mSecondView.setVisibleItems(3);
        mSecondView.setViewAdapter(mSecondAdapter);
        mSecondView.setCurrentItem(currentItem);
        mSecondView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        mSecondView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mSecondAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mSecondAdapter, maxTextSize, minTextSize);
                mMiniSure = currentText;
            }
        });
    }

    /**
     * Builds the hour list from a start hour up to 23. Only today uses the given hour, adjusted by
     * mHourFlag, and only today updates mHourStart.
     */
    private void setHour(int mHour, boolean isfirst) {
        ArrayList<String> mHourList = new ArrayList<>();
        if (mDayFlag.equals("明天") || mDayFlag.equals("后天")) {
            mHour = 0;
        } else {
            // With mHourFlag 1 today's list starts one hour later; from 23 it starts again at 0.
            if (mHourFlag == 1 && mHour < 23) {
                mHour++;
            } else if (mHourFlag == 1 && mHour == 23) {
                mHour = 0;
            }
            // Records the first hour label in the same zero-padded form as the list items, so the
            // scroll listener can compare strings.
            mHourStart = (mHour < 10 ? "0" + mHour : "" + mHour) + "时";
        }
        for (int i = mHour; i < 24; i++) {
            if (i < 10) {
                mHourList.add("0" + i + "时");
            } else {
                mHourList.add(i + "时");
            }
        }
        // As with minutes, the committed hour is reset to the first entry, unless a saved hour
        // matches on the first build.
        if (mHourList.size() > 0) {
            mHourSure = mHourList.get(0);
        } else {
            mHourSure = "00时";
        }
        int currentItem = 0;
        if (isfirst && !TextUtils.isEmpty(mShowHour)) {
            for (int i = 0; i < mHourList.size(); i++) {
                if (mShowHour.equals(mHourList.get(i))) {
                    currentItem = i;
                    mHourSure = mShowHour;
                    break;
                }
            }
        }
        mHourAdapter = new CalendarTextAdapter(mContext, mHourList, currentItem, maxTextSize, minTextSize);
        mHourView.setVisibleItems(5);
        mHourView.setViewAdapter(mHourAdapter);
        mHourView.setCurrentItem(currentItem);
        mHourView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        mHourView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mHourAdapter, maxTextSize, minTextSize);
                mHourSure = currentText;
                // Leaving today's first hour frees the minutes from 00. Returning to it limits
                // them again from the current minute.
                if (!currentText.equals(mHourStart)) {
                    mHourNotFirst = true;
                    setSecond(0, false);
                } else {
                    mHourNotFirst = false;
                    int[] times = Utils.getCurrentTime();
                    setSecond(times[1], false);
                }
            }
        });
    }

    /**
     * The day wheel offers three fixed labels. A saved day that is not one of them falls back to
     * today at index 0.
     */
    private void setYear(WheelView mDayView) {
        int currentItem = 0;
        ArrayList<String> mDayList = new ArrayList<>();
        mDayList.add("今天");
        mDayList.add("明天");
        mDayList.add("后天");
        // mDaySure is reset on every open, so only a saved and matching day overrides today.
        mDaySure = "今天";
        if (!TextUtils.isEmpty(mShowDay)) {
            for (int i = 0; i < mDayList.size(); i++) {
                if (mDayList.get(i).equals(mShowDay)) {
                    currentItem = i;
                    mDaySure = mShowDay;
                    break;
                }
            }
        }
        mYearAdapter = new CalendarTextAdapter(mContext, mDayList, currentItem, maxTextSize, minTextSize);
        mDayView.setVisibleItems(5);
        mDayView.setViewAdapter(mYearAdapter);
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

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mYearAdapter, maxTextSize, minTextSize);
                // A day change rebuilds the minute and hour wheels, minutes first so that
                // mHourFlag is ready. Only today keeps the current-time limits.
                mDayFlag = currentText;
                mDaySure = currentText;
                if ("今天".equals(mDayFlag)) {
                    int[] times = Utils.getCurrentTime();
                    setSecond(times[1], false);
                    setHour(times[0], false);
                } else {
                    setSecond(0, false);
                    setHour(0, false);
                }
            }
        });
    }

    @Override
    public void refreshGridViewData(List<WhatDoBean> datas, String status) {
        if (datas != null && datas.size() > 0) {
            String id = "";
            if (mAgainBean != null && !TextUtils.isEmpty(mAgainBean.getClassID())) {
                id = mAgainBean.getClassID();
            }
            if (!TextUtils.isEmpty(id)) {
                for (WhatDoBean bean : datas) {
                    if (bean != null && !TextUtils.isEmpty(bean.getID())) {
                        if (id.equals(bean.getID())) {
                            mKeepStartTime = bean.getStartTime();
                            mKeepEndTime = bean.getEndTime();
                            mStartMoney = bean.getStartMoney();
                            mEndMoney = bean.getEndMoney();
                            // The start money replaces the price only when the old order had none,
                            // so a reordered price survives the late data.
                            if (TextUtils.isEmpty(mAgainBean.getOrderMoney())) {
                                mPriceSure = mStartMoney;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
}
