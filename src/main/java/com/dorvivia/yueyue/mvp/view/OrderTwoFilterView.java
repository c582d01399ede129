/*
 * Builds an order filter screen where the user picks a distance, a set of activity types and an
 * optional start and end time, then asks the presenter for the first page of matching orders. Taps
 * on the root layout open one of three popups, built by part1, part2 and time, and each popup's
 * confirm button copies its wheel or grid choice into fields and into a summary TextView. time
 * builds the day, minute and hour wheels in that order, because setSecond sets mHourFlag, which
 * setHour then reads. sureClick turns the confirmed fields into request strings. The presenter
 * answers through refreshWhatDoInfo and refreshFirstListSuccess, and the second returns the list
 * to the calling Activity and closes it.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.adapter.CalendarTextAdapter;
import com.dorvivia.yueyue.adapter.OrderTwoFilterAdapter;
import com.dorvivia.yueyue.bean.OrderTwoOutBean1;
import com.dorvivia.yueyue.bean.WhatDoBean;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.OrderTwoFilterContract;
import com.dorvivia.yueyue.mvp.presenter.OrderTwoFilterPresenter;
import com.dorvivia.yueyue.util.PopWindowUtil;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.OnWheelChangedListener;
import com.dorvivia.yueyue.weight.OnWheelScrollListener;
import com.dorvivia.yueyue.weight.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OrderTwoFilterView extends BaseView implements OrderTwoFilterContract.View, View.OnClickListener {

    /**
     * Root layout inflated in obtainRootView; every popup is shown against it through
     * PopWindowUtil.
     */
    private View mView;
    private TextView mDistace;
    private TextView mWhatDo;
    private TextView mTime1;
    private TextView mTime2;
    private PopupWindow mDistancePupWindow;
    private CalendarTextAdapter mDistanceAdapter;
    private PopupWindow mWhatDoPupWindow;
    private OrderTwoFilterAdapter mWhatDoAdapter;
    /**
     * Grid options for the activity-type popup; index 0 is always the local "全部" entry and
     * presenter results are appended after it, so grid positions match list indexes.
     */
    private List<WhatDoBean> mWhatDoBeans;

    private ArrayList<String> mDistanceList;
    private OrderTwoFilterPresenter mPresenter;

    private PopupWindow mPopWindow;
    /**
     * Font sizes handed to every CalendarTextAdapter and to Utils.setTextviewSize, so all wheels
     * share the same selected and unselected text size.
     */
    final int maxTextSize = 24;
    final int minTextSize = 14;
    private WheelView mDayView;
    private CalendarTextAdapter mYearAdapter;
    private WheelView mHourView;
    private WheelView mSecondView;
    private CalendarTextAdapter mHourAdapter;
    private CalendarTextAdapter mSecondAdapter;
    private TextView mTitle;


    /**
     * Last distance a finished scroll left on the distance wheel; "0" matches no wheel entry, so
     * the wheel opens on index 0 ("不限") until the user scrolls.
     */
    private String mDistancrSure = "0";
    /**
     * Selected activity-type IDs joined with "|", rebuilt on each confirm and sent as the first
     * argument of requestFirstList.
     */
    private String mWhatDoIds = "";
    private String mWhatDoStrs = "";
    /**
     * Day the minute and hour wheels are built for; only "明天" and "后天" are checked, and any other
     * value makes them start from the current time.
     */
    private String mDayFlag = "今天";
    /**
     * Set by setSecond from Utils.getCurrentMini; when it equals 1, setHour starts the hour list
     * one hour later. time resets it to 2 before building the wheels.
     */
    private int mHourFlag = 2;
    /**
     * Zero-padded first offered hour ("05时"), compared in the hour wheel listener against list
     * entries such as "05时".
     */
    private String mHourStart = "0时";
    /**
     * True once the user settles the hour wheel on an hour other than the first offered one, which
     * lets setSecond offer the full 00 to 59 minute range.
     */
    private boolean mHourNotFirst = false;
    /**
     * Working selection of the open time popup, updated by the wheel listeners and saved by its
     * confirm button.
     */
    private String mDaySure = "今天";
    private String mHourSure = "00时";
    private String mMiniSure = "00分";
    /**
     * Values stored in SharedPreferences for the popup being opened, used only to restore the
     * wheel positions on the first build.
     */
    private String mShowDay;
    private String mShowHour;
    private String mShowMin;
    /**
     * Confirmed start-time parts (type 1), read by sureClick; the defaults are used only if time1
     * shows something other than the default text.
     */
    private String mDaySure1 = "今天";
    private String mHourSure1 = "00时";
    private String mMiniSure1 = "00分";
    /**
     * Confirmed end-time parts (type 2), filled by the type 2 confirm button and read by
     * sureClick.
     */
    private String mDaySure2 = "今天";
    private String mHourSure2 = "00时";
    private String mMiniSure2 = "00分";


    public OrderTwoFilterView(Context context) {
        super(context);
    }

    /**
     * Must be called before any popup or sureClick runs, since part2, sureClick and the time
     * requests all call mPresenter.
     */
    public void setPresenter(OrderTwoFilterPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        // The layout is inflated before initView, because initView looks up its views and click
        // targets inside mView.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_two_filter, null);
        initView();
        initData();
        return mView;
    }

    /**
     * The part views and the two time TextViews all route to onClick; the TextView fields kept
     * here are rewritten later by the confirm buttons.
     */
    private void initView() {
        ViewHelper.setOnClickListener(mView, R.id.part_1, this);
        ViewHelper.setOnClickListener(mView, R.id.part_2, this);
        ViewHelper.setOnClickListener(mView, R.id.part_3, this);

        mDistace = (TextView) ViewHelper.findView(mView, R.id.distance);
        mWhatDo = (TextView) ViewHelper.findView(mView, R.id.whatdo);
        mTime1 = (TextView) ViewHelper.findView(mView, R.id.time1);
        ViewHelper.setOnClickListener(mView, R.id.time1, this);

        mTime2 = (TextView) ViewHelper.findView(mView, R.id.time2);
        ViewHelper.setOnClickListener(mView, R.id.time2, this);


    }

    private void initData() {
    }

    /**
     * Builds and shows the distance wheel: "不限" followed by "1" to "10". The wheel opens on the
     * entry equal to mDistancrSure, or on index 0 when nothing matches.
     */
    private void part1() {
        int mNowPosition = 0;
        mDistanceList = new ArrayList<>();
        mDistanceList.add("不限");
        for (int i = 0; i < 10; i++) {
            mDistanceList.add("" + (i + 1));
        }
        for (int j = 0; j < mDistanceList.size(); j++) {
            if (mDistancrSure.equals(mDistanceList.get(j))) {
                mNowPosition = j;
                break;
            }
        }
        // A fresh popup view is inflated on every open, so listeners and the adapter never carry
        // over from a previous popup.
        View mPriceView = LayoutInflater.from(mContext).inflate(R.layout.pop_order_distance, null);
        ViewHelper.setOnClickListener(mPriceView, R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDistancePupWindow.dismiss();
            }
        });

        ViewHelper.setOnClickListener(mPriceView, R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "不限" is shown bare; a number gets a km suffix, for example "5" shows as "5km".
                if ("不限".equals(mDistancrSure)) {
                    mDistace.setText(mDistancrSure);
                } else {
                    mDistace.setText(mDistancrSure + "km");
                }

                mDistancePupWindow.dismiss();
            }
        });
        WheelView mPriceWeel = (WheelView) ViewHelper.findView(mPriceView, R.id.weel_view);
        mDistanceAdapter = new CalendarTextAdapter(mContext, mDistanceList, mNowPosition, maxTextSize, minTextSize);
        mPriceWeel.setVisibleItems(5);
        mPriceWeel.setViewAdapter(mDistanceAdapter);
        mPriceWeel.setCurrentItem(mNowPosition);
        mPriceWeel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
        // The selection is taken only when scrolling finishes, so mDistancrSure keeps its earlier
        // value if the user confirms without moving the wheel.
        mPriceWeel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mDistanceAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mDistanceAdapter, maxTextSize, minTextSize);
                mDistancrSure = currentText;
            }
        });

        mDistancePupWindow = PopWindowUtil.showPopWindow(mPriceView, mView);
    }

    /**
     * Shows the activity-type grid. The list is built only when it is null or empty: a "全部" entry,
     * flagged as selected, is added and the presenter is asked for the rest, which arrive in
     * refreshWhatDoInfo. Later opens reuse the same beans, so earlier choices stay marked.
     */
    private void part2() {
        if (mWhatDoBeans == null || mWhatDoBeans.size() == 0) {
            mWhatDoBeans = new ArrayList<>();
            WhatDoBean mAllWhatDo = new WhatDoBean("", "全部", "", "", "", "", "", "", "", "");
            mAllWhatDo.setFlag(true);
            mWhatDoBeans.add(mAllWhatDo);
            mPresenter.getWhatDoInfo(0);
        }

        View mWhatDoView = LayoutInflater.from(mContext).inflate(R.layout.pop_order_whatdo, null);
        TextView mCancle = (TextView) ViewHelper.findView(mWhatDoView,R.id.cancle);
        TextView mSure = (TextView) ViewHelper.findView(mWhatDoView,R.id.sure);

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWhatDoPupWindow.dismiss();
            }
        });

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rebuild the selection from scratch on every confirm
                mWhatDoIds = "";
                mWhatDoStrs = "";
                if (mWhatDoBeans != null) {
                    // Beans are read in list order, so for selected beans with IDs "3" and "7", in
                    // that order, mWhatDoIds becomes "3|7", and names are joined the same way for
                    // the label.
                    for (WhatDoBean bean : mWhatDoBeans) {
                        if (bean.getFlag()) {
                            if (TextUtils.isEmpty(mWhatDoIds)) {
                                mWhatDoIds = bean.getID();
                            } else {
                                mWhatDoIds += "|" + bean.getID();
                            }
                            if (TextUtils.isEmpty(mWhatDoStrs)) {
                                mWhatDoStrs = bean.getNAME();
                            } else {
                                mWhatDoStrs += "|" + bean.getNAME();
                            }
                        }
                    }
                }
                mWhatDo.setText(mWhatDoStrs);
                mWhatDoPupWindow.dismiss();
            }
        });
        GridView mGrid = (GridView) ViewHelper.findView(mWhatDoView, R.id.gridview);
        mWhatDoAdapter = new OrderTwoFilterAdapter(mContext, mWhatDoBeans);
        mGrid.setAdapter(mWhatDoAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mWhatDoBeans != null) {
                    // Tapping "全部" when it is off selects it alone and clears every other entry;
                    // tapping it when it is on clears all entries, including itself.
                    if (position == 0) {
                        if (!mWhatDoBeans.get(0).getFlag()) {
                            for (int i = 0; i < mWhatDoBeans.size(); i++) {
                                if (i == 0) {
                                    mWhatDoBeans.get(i).setFlag(true);
                                } else {
                                    mWhatDoBeans.get(i).setFlag(false);
                                }
                            }
                        } else {
                            for (WhatDoBean bean : mWhatDoBeans) {
                                bean.setFlag(false);
                            }
                        }
                    } else {
                        // Tapping any other entry turns "全部" off first and then toggles only the
                        // tapped entry, so "全部" and specific types are never selected together by
                        // a grid tap.
                        if (mWhatDoBeans.get(0).getFlag()) {
                            mWhatDoBeans.get(0).setFlag(false);
                        }
                        if (mWhatDoBeans.get(position).getFlag()) {
                            mWhatDoBeans.get(position).setFlag(false);
                        } else {
                            mWhatDoBeans.get(position).setFlag(true);
                        }
                    }
                    // Flags live in the shared bean objects, so a notify is enough for the grid to
                    // redraw the new checked states.
                    mWhatDoAdapter.notifyDataSetChanged();
                }
            }
        });

        mWhatDoPupWindow = PopWindowUtil.showPopWindow(mWhatDoView, mView);
    }

    /**
     * Opens the time picker; type 1 edits the start time and type 2 the end time. Both use the
     * "Time_Flag" preferences file, and the end keys carry a trailing "1".
     */
    private void time(final int type) {
        if (type == 1) {
            mShowDay = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Day_key");
            mShowHour = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Hour_key");
            mShowMin = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Min_key");
        } else if (type == 2) {
            mShowDay = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Day_key1");
            mShowHour = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Hour_key1");
            mShowMin = SharedPreferencesUtil.getShareFlag(mContext, "Time_Flag", "Time_Min_key1");
        }
        // Per-popup wheel state is reset here, so a minute range or hour flag from an earlier
        // popup does not affect the new wheels.
        mDayFlag = mShowDay;
        mHourFlag = 2;
        mHourStart = "0时";
        mHourNotFirst = false;

        // Index 0 is passed to setHour and index 1 to setSecond, as the current hour and the
        // current minute.
        int[] mCurrentTime = Utils.getCurrentTime();
        final View mPopView = LayoutInflater.from(mContext).inflate(R.layout.pop_order_two_filter, null);
        mTitle = (TextView) ViewHelper.findView(mPopView, R.id.title);
        if (type == 1) {
            mTitle.setText("设置搜索起始时间");
        } else if (type == 2) {
            mTitle.setText("设置搜索终止时间");
        }

        mDayView = (WheelView) ViewHelper.findView(mPopView, R.id.day_view);
        mHourView = (WheelView) ViewHelper.findView(mPopView, R.id.hour_view);
        mSecondView = (WheelView) ViewHelper.findView(mPopView, R.id.second_view);
        ViewHelper.setOnClickListener(mPopView, R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
        // On confirm the working selection is saved under the type's keys, and its unit suffix is
        // removed for display; for example "今天", "08时" and "05分" show as "今天 08:05". A value of
        // one character or less falls back to "0".
        ViewHelper.setOnClickListener(mPopView, R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                if (type == 1) {
                    SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Day_key", mDaySure);
                    SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Hour_key", mHourSure);
                    SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Min_key", mMiniSure);
                    String hourstr = "0";
                    String ministr = "0";
                    if (!TextUtils.isEmpty(mHourSure)) {
                        if (mHourSure.length() > 1) {
                            hourstr = mHourSure.substring(0, mHourSure.length() - 1);
                        }
                    }
                    if (!TextUtils.isEmpty(mMiniSure)) {
                        if (mMiniSure.length() > 1) {
                            ministr = mMiniSure.substring(0, mMiniSure.length() - 1);
                        }
                    }
                    String start = mDaySure + " " + hourstr + ":" + ministr;
                    mTime1.setText(start);
                    // Copying into the type 1 fields is what sureClick reads later; the
                    // preferences only restore the wheels the next time the popup opens.
                    mDaySure1 = mDaySure;
                    mHourSure1 = mHourSure;
                    mMiniSure1 = mMiniSure;
                } else {
                    SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Day_key1", mDaySure);
                    SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Hour_key1", mHourSure);
                    SharedPreferencesUtil.setShareFlag(mContext, "Time_Flag", "Time_Min_key1", mMiniSure);
                    String hourstr = "0";
                    String ministr = "0";
                    if (!TextUtils.isEmpty(mHourSure)) {
                        if (mHourSure.length() > 1) {
                            hourstr = mHourSure.substring(0, mHourSure.length() - 1);
                        }
                    }
                    if (!TextUtils.isEmpty(mMiniSure)) {
                        if (mMiniSure.length() > 1) {
                            ministr = mMiniSure.substring(0, mMiniSure.length() - 1);
                        }
                    }
                    String end = mDaySure + " " + hourstr + ":" + ministr;
                    mTime2.setText(end);
                    mDaySure2 = mDaySure;
                    mHourSure2 = mHourSure;
                    mMiniSure2 = mMiniSure;
                }
            }
        });


        // Order matters: setSecond sets mHourFlag from the current minute before setHour uses it
        // to choose the first hour.
        setYear(mDayView);
        setSecond(mCurrentTime[1], true);
        setHour(mCurrentTime[0], true);


        mPopWindow = PopWindowUtil.showPopWindow(mPopView, mView);
    }

    /**
     * Deletes every saved day, hour and minute under "Time_Flag", for both start and end, so the
     * next popup falls back to its defaults.
     */
    public void clearSharePer() {
        SharedPreferencesUtil.clearShareFlag(mContext, "Time_Flag");
    }

    /**
     * Rebuilds the minute wheel. On "明天" or "后天", or after the user chose a later hour, minutes
     * run 00 to 59; otherwise Utils.getCurrentMini gives the start minute and the hour flag. With
     * a start of 45, for example, the list is "45分" to "59分".
     */
    private void setSecond(int mMin, boolean isfirst) {
        int mMiniStart;
        if (mDayFlag.equals("明天") || mDayFlag.equals("后天")) {
            mMiniStart = 0;
        } else {
            if (mHourNotFirst) {
                mMiniStart = 0;
            } else {
                int[] mMins = Utils.getCurrentMini(mMin);
                mHourFlag = mMins[0];
                mMiniStart = mMins[1];
            }
        }
        ArrayList<String> mSecondStr = new ArrayList<>();
        for (int i = mMiniStart; i < 60; i++) {
            if (i < 10) {
                mSecondStr.add("0" + i + "分");
            } else {
                mSecondStr.add(i + "分");
            }
        }
        // The default selection is the first minute offered; an empty list, which only a start of
        // 60 or more could cause, falls back to "00分".
        int setposition = 0;
        if (mSecondStr.size() > 0) {
            mMiniSure = mSecondStr.get(0);
        } else {
            mMiniSure = "00分";
        }
        // Only the first build after opening the popup restores the stored minute, and only if
        // that minute is still in the new range; later rebuilds always reset to the first entry.
        if (isfirst) {
            if (!TextUtils.isEmpty(mShowMin)) {
                for (int i = 0; i < mSecondStr.size(); i++) {
                    if (mShowMin.equals(mSecondStr.get(i))) {
                        setposition = i;
                        mMiniSure = mShowMin;
                    }
                }
            }
        }
        mSecondAdapter = new CalendarTextAdapter(mContext, mSecondStr, setposition, maxTextSize, minTextSize);
        mSecondView.setVisibleItems(3);
        mSecondView.setViewAdapter(mSecondAdapter);
        mSecondView.setCurrentItem(setposition);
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
     * Fills the day wheel with three fixed entries and selects the stored day when it is one of
     * them, otherwise "今天".
     */
    private void setYear(final WheelView mDayView) {
        ArrayList<String> mDayAllstr = new ArrayList<>();
        mDayAllstr.add("今天");
        mDayAllstr.add("明天");
        mDayAllstr.add("后天");
        int setCurrent = 0;
        mDaySure = "今天";
        if (!TextUtils.isEmpty(mShowDay)) {
            for (int i = 0; i < mDayAllstr.size(); i++) {
                if (mDayAllstr.get(i).equals(mShowDay)) {
                    setCurrent = i;
                    mDaySure = mShowDay;
                    break;
                }
            }
        }

        mYearAdapter = new CalendarTextAdapter(mContext, mDayAllstr, setCurrent, maxTextSize, minTextSize);
        mDayView.setVisibleItems(5);
        mDayView.setViewAdapter(mYearAdapter);
        mDayView.setCurrentItem(setCurrent);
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
                mDayFlag = currentText;
                mDaySure = currentText;
                if ("今天".equals(mDayFlag)) {
                    int[] mNowTime = Utils.getCurrentTime();
                    setSecond(mNowTime[1], false);
                    setHour(mNowTime[0], false);
                } else {
                    setSecond(0, false);
                    setHour(0, false);
                }
            }
        });
    }

    /**
     * Rebuilds the hour wheel. Other days start at 00. For today the list starts at mHour, or one
     * hour later when mHourFlag is 1, with 23 wrapping to 0: for example hour 14 with the flag set
     * gives "15时" to "23时", and mHourStart becomes "15时".
     */
    private void setHour(int mHour, boolean isfirst) {
        ArrayList<String> mHours = new ArrayList<>();

        if (mDayFlag.equals("明天") || mDayFlag.equals("后天")) {
            mHour = 0;
        } else {
            if (mHourFlag == 1 && mHour < 23) {
                mHour = mHour + 1;
            } else if (mHourFlag == 1 && mHour == 23) {
                mHour = 0;
            }
            mHourStart = (mHour < 10 ? "0" + mHour : "" + mHour) + "时";
        }
        for (int i = mHour; i < 24; i++) {
            if (i < 10) {
                mHours.add("0" + i + "时");
            } else {
                mHours.add(i + "时");
            }
        }
        int setposition = 0;
        if (mHours.size() > 0) {
            mHourSure = mHours.get(0);
        } else {
            mHourSure = "00时";
        }

        // As with minutes, the stored hour is restored only on the first build and only if it is
        // still offered; otherwise the first listed hour is kept.
        if (isfirst) {
            if (!TextUtils.isEmpty(mShowHour)) {
                for (int i = 0; i < mHours.size(); i++) {
                    if (mShowHour.equals(mHours.get(i))) {
                        setposition = i;
                        mHourSure = mShowHour;
                        break;
                    }
                }
            }
        }
        mHourAdapter = new CalendarTextAdapter(mContext, mHours, setposition, maxTextSize, minTextSize);
        mHourView.setVisibleItems(5);
        mHourView.setViewAdapter(mHourAdapter);
        mHourView.setCurrentItem(setposition);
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
                // Picking any hour other than the first offered one opens the full minute range;
                // returning to the first hour limits minutes again from the current minute.
                if (!currentText.equals(mHourStart)) {
                    mHourNotFirst = true;
                    setSecond(0, false);
                } else {
                    mHourNotFirst = false;
                    int[] mCurrentTime = Utils.getCurrentTime();
                    setSecond(mCurrentTime[1], false);
                }

            }
        });
    }

    /**
     * Routes the root layout's clicks: the two part views open the distance and activity-type
     * popups, and each time TextView opens the picker for its own type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.part_1:
                part1();
                break;
            case R.id.part_2:
                part2();
                break;
            case R.id.time1:
                time(1);
                break;
            case R.id.time2:
                time(2);
                break;

        }
    }

    /**
     * Builds the request from the confirmed fields. "不限" or an empty distance is sent as "0". A
     * time is included only when its TextView no longer shows its default text, and it becomes a
     * date from Utils plus " H:M:00", for example "08时" and "05分" give "<date> 08:05:00".
     */
    public void sureClick() {
        if (TextUtils.isEmpty(mDistancrSure) || mDistancrSure.equals("不限")) {
            mDistancrSure = "0";
        }

        String startTime = "";
        if (!mTime1.getText().toString().equals(mContext.getString(R.string.default_time1))) {
            // The day word picks the date: today's date for "今天", or one or two days ahead through
            // Utils.getCurrentData.
            if ("今天".equals(mDaySure1)) {
                startTime = Utils.getNowData();
            } else if ("明天".equals(mDaySure1)) {
                startTime = Utils.getCurrentData(1);
            } else if ("后天".equals(mDaySure1)) {
                startTime = Utils.getCurrentData(2);

            }
            String hourstr = "0";
            String ministr = "0";
            if (!TextUtils.isEmpty(mHourSure1)) {
                if (mHourSure1.length() > 1) {
                    hourstr = mHourSure1.substring(0, mHourSure1.length() - 1);
                }
            }
            if (!TextUtils.isEmpty(mMiniSure1)) {
                if (mMiniSure1.length() > 1) {
                    ministr = mMiniSure1.substring(0, mMiniSure1.length() - 1);
                }
            }
            startTime = startTime + " " + hourstr + ":" + ministr + ":00";
        }

        String endTime = "";
        if (!mTime2.getText().toString().equals(mContext.getString(R.string.default_time2))) {
            if ("今天".equals(mDaySure2)) {
                endTime = Utils.getNowData();
            } else if ("明天".equals(mDaySure2)) {
                endTime = Utils.getCurrentData(1);
            } else if ("后天".equals(mDaySure2)) {
                endTime = Utils.getCurrentData(2);

            }
            String hourstr = "0";
            String ministr = "0";
            if (!TextUtils.isEmpty(mHourSure2)) {
                if (mHourSure2.length() > 1) {
                    hourstr = mHourSure2.substring(0, mHourSure2.length() - 1);
                }
            }
            if (!TextUtils.isEmpty(mMiniSure2)) {
                if (mMiniSure2.length() > 1) {
                    ministr = mMiniSure2.substring(0, mMiniSure2.length() - 1);
                }
            }
            endTime = endTime + " " + hourstr + ":" + ministr + ":00";
        }

        // Times are compared only when both are set, so a single bound, or none, is always sent to
        // the presenter; only a result of 1 from Utils.compareTime stops the request and shows the
        // error toast.
        int flag = -1;
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            flag = Utils.compareTime(startTime, endTime);
        }
        if (flag == 1) {
            showToast("时间选择错误，起始时间大于终止时间");
        } else {
            mPresenter.requestFirstList(mWhatDoIds, startTime, endTime, mDistancrSure);
        }
    }

    /**
     * Appends the presenter's activity types after the "全部" entry and hands the same list back to
     * the adapter; a null result leaves the grid unchanged.
     */
    @Override
    public void refreshWhatDoInfo(List<WhatDoBean> beans) {
        if (beans != null) {
            for (WhatDoBean bean : beans) {
                mWhatDoBeans.add(bean);
            }
            mWhatDoAdapter.setData(mWhatDoBeans);
        }
    }

    /**
     * Packs the first page and its counters into an Intent, sets result code 1 and finishes the
     * host; mContext must therefore be an Activity.
     */
    @Override
    public void refreshFirstListSuccess(ArrayList<OrderTwoOutBean1> list, String pageCount, String rowCount, String orderIDs) {
        Intent mIntent = new Intent();
        mIntent.putExtra("list", list);
        mIntent.putExtra("pageCount", pageCount);
        mIntent.putExtra("rowCount", rowCount);
        mIntent.putExtra("orderIDs", orderIDs);

        ((Activity) mContext).setResult(1, mIntent);
        ((Activity) mContext).finish();


    }
}
