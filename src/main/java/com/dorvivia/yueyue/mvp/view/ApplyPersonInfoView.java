/*
 * Edits the signed-in user's profile (nickname, birth date, sex, height, weight and signature) and
 * submits it through the presenter. obtainRootView inflates the form, makes this class the row
 * click listener and pre-fills fields from WholeConfig.mLoginBean. Tapping a row opens a popup
 * with one or three WheelViews; scrolling writes the chosen text into an mSelect field, and the
 * popup's sure button copies it into the row's TextView. The birth-date wheels are chained: the
 * year builds the month list and the month builds the day list, and the last chosen date is kept
 * in SharedPreferences until onDestory clears it. commitBtn checks each form field before calling
 * commitInfo, and editInfoSuccess then opens the video recording screen.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ApplyPersonInfoActivity;
import com.dorvivia.yueyue.activity.ApplyPersonInfoNichenActivity;
import com.dorvivia.yueyue.activity.VideoRecordingActivity1;
import com.dorvivia.yueyue.adapter.CalendarTextAdapter;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ApplyPersonInfoContract;
import com.dorvivia.yueyue.mvp.presenter.ApplyPersonInfoPersenter;
import com.dorvivia.yueyue.util.OwnerUtils;
import com.dorvivia.yueyue.util.PopWindowUtil;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.OnWheelChangedListener;
import com.dorvivia.yueyue.weight.OnWheelScrollListener;
import com.dorvivia.yueyue.weight.WheelView;

import java.util.ArrayList;

/**
 * setPresenter must be called before the submit title is tapped, because commitBtn calls
 * mPresenter directly.
 */
public class ApplyPersonInfoView extends BaseView implements ApplyPersonInfoContract.View,View.OnClickListener{


    private View mView;

    private TextView mQianMing;

    private TextView mBorthTxt;
    private TextView mHeightTxt;
    private TextView mWeightTxt;
    private TextView mSexTxt;
    private EditText mNiChenEdit;
    /**
     * Copy of WholeConfig.mLoginBean taken in initData; commitBtn reads real name and vocation
     * from it because the form has no fields for them.
     */
    private LoginOutBean mLoginBean;

    private ApplyPersonInfoPersenter mPresenter;

    private PopupWindow mSexPopup;
    private PopupWindow mBorthWindow;
    private PopupWindow mHeightPopup;
    private PopupWindow mWeightPopup;

    private WheelView mYear;

    private WheelView mMonth;

    private WheelView mDay;

    /**
     * Today's year, month and day, parsed by operateYear from Utils.getNowData; they stay 0 until
     * the first birth-date popup opens, and they cap the wheels so no date after today can be
     * picked.
     */
    private int mNowYear;

    private int mNowMonth;

    private int mNowDay;

    private CalendarTextAdapter mYearAdapter;
    private CalendarTextAdapter mMonthAdapter;
    private CalendarTextAdapter mDayAdapter;
    private CalendarTextAdapter mHeightAdapter;
    private CalendarTextAdapter mWeightAdapter;
    private CalendarTextAdapter mSexAdapter;

    /**
     * Current text of each birth-date wheel with its unit suffix, such as '05月'; set when a wheel
     * is built and after each scroll, and read by the sure case in onClick.
     */
    private String mSelectYear;
    private String mSelectMonth;
    private String mSelectDay;

    /**
     * Values the birth-date wheels try to preselect, compared as strings with list entries such as
     * '08日'; if none matches, the wheel starts at index 0.
     */
    private String mShareYear;
    private String mShareMonth;
    private String mShareDay;

    /**
     * Chosen sex, height and weight without units; commitBtn submits the height and weight from
     * these fields, not from the displayed text.
     */
    private String mSelectSex;
    private String mSelectHeight;
    private String mSelectWeight;

    /**
     * Text sizes passed to every CalendarTextAdapter and to Utils.setTextviewSize when a wheel
     * stops.
     */
    final int maxTextSize = 24;
    final int minTextSize = 14;

    public ApplyPersonInfoView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        // The root is inflated with no parent; initView must run before initData, because initData
        // writes into the views that initView looks up.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_person_infor, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        ViewHelper.setOnClickListener(mView, R.id.mine_des_layout, this);
        ViewHelper.setOnClickListener(mView, R.id.born_time_layout, this);
        ViewHelper.setOnClickListener(mView, R.id.height_layout, this);
        ViewHelper.setOnClickListener(mView, R.id.weight_layout, this);
        ViewHelper.setOnClickListener(mView, R.id.right_title, this);
        ViewHelper.setOnClickListener(mView, R.id.sex_layout, this);

        mQianMing = (TextView) ViewHelper.findView(mView, R.id.qianming);
        mBorthTxt = (TextView) ViewHelper.findView(mView, R.id.borth_time);
        mHeightTxt = (TextView) ViewHelper.findView(mView, R.id.height_txt);
        mWeightTxt = (TextView) ViewHelper.findView(mView, R.id.weight_txt);
        mSexTxt = (TextView) ViewHelper.findView(mView, R.id.sex_txt);
        mNiChenEdit = (EditText) ViewHelper.findView(mView,R.id.nichengtxt);
    }

    /**
     * Fills the form from the login copy and skips empty values, so the layout's defaults stay.
     * Sex code '0' shows 女 and '1' shows 男, the same mapping commitBtn reverses; any other code
     * leaves the sex row unchanged.
     */
    private void initData(){
        mLoginBean = WholeConfig.mLoginBean;
        if(mLoginBean != null){
            if(!TextUtils.isEmpty(mLoginBean.getName())){
                mNiChenEdit.setText(mLoginBean.getName());
            }
            if(!TextUtils.isEmpty(mLoginBean.getDateOfBirth())){
                mBorthTxt.setText(mLoginBean.getDateOfBirth());
                // A stored birth date in year-month-day form is split on '-' to seed the wheel
                // preselection; fewer than three parts leaves the seeds unset.
                String[] split = mLoginBean.getDateOfBirth().split("-");
                if(split.length >= 3){
                    mShareYear = split[0];
                    mShareMonth = split[1];
                    mShareDay = split[2];
                }
            }
            if(!TextUtils.isEmpty(mLoginBean.getSex())){
                if("0".equals(mLoginBean.getSex())){
                    mSexTxt.setText("女");
                }else if("1".equals(mLoginBean.getSex())){
                    mSexTxt.setText("男");
                }
            }
            if(!TextUtils.isEmpty(mLoginBean.getHeight())){
                mHeightTxt.setText(mLoginBean.getHeight()+"cm");
                // Height and weight are kept bare in the mSelect fields and shown with 'cm' and
                // 'kg' appended, so commitBtn can submit them without parsing the text.
                mSelectHeight = mLoginBean.getHeight();
            }
            if(!TextUtils.isEmpty(mLoginBean.getWeight())){
                mWeightTxt.setText(mLoginBean.getWeight()+"kg");
                mSelectWeight = mLoginBean.getWeight();
            }
            if(!TextUtils.isEmpty(mLoginBean.getDeclaration())){
                mQianMing.setText(mLoginBean.getDeclaration());
            }
        }
    }

    /**
     * Lets the hosting activity write a signature back into the row, for example one returned from
     * the screen opened with request code 5 in onClick.
     */
    public void resetQianMing(String qianming){
        mQianMing.setText(qianming);
    }

    public void setPresenter(ApplyPersonInfoPersenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Picks the preselection seeds, then builds the three wheels in year, month, day order. A
     * remembered selection from SharedPreferences comes first; it is stored with unit suffixes, so
     * splitting '<year>年-05月-08日' gives seeds that match wheel entries directly. Without it, the
     * displayed text is split and 年, 月 and 日 are appended to each part so the seeds can match.
     */
    private void borthTimeClick(){
        String mShareStr = SharedPreferencesUtil.getShareFlag(mContext,"Share_Borth_Time_key","Share_Borth_key");
        if(!TextUtils.isEmpty(mShareStr)){
            String[] split = mShareStr.split("-");
            if(split.length >= 3){
                mShareYear = split[0];
                mShareMonth = split[1];
                mShareDay = split[2];
            }
        }else {
            String borth = mBorthTxt.getText().toString();
            if(!TextUtils.isEmpty(borth)){
                String[] split = borth.split("-");
                if(split.length >= 3){
                    mShareYear = split[0]+"年";
                    mShareMonth = split[1]+"月";
                    mShareDay = split[2]+"日";
                }
            }
        }
        View mBorthView = LayoutInflater.from(mContext).inflate(R.layout.pop_borntime_layout,null);
        mYear = (WheelView) ViewHelper.findView(mBorthView,R.id.year_view);
        // operateYear must run first: it parses today's date and sets mSelectYear, which
        // operateMonth reads; operateMonth in turn sets mSelectMonth, which operateDay reads.
        operateYear();
        mMonth = (WheelView) ViewHelper.findView(mBorthView,R.id.month_view);
        operateMonth();
        mDay = (WheelView) ViewHelper.findView(mBorthView,R.id.day_view);
        operateDay();
        // Sure and cancel in this popup go to this class's onClick, whose sure and cancle cases
        // act on mBorthWindow.
        ViewHelper.setOnClickListener(mBorthView,R.id.cancle,this);
        ViewHelper.setOnClickListener(mBorthView,R.id.sure,this);
        mBorthWindow = PopWindowUtil.showPopWindow(mBorthView,mView);
    }

    /**
     * Rebuilds the day wheel for mSelectYear and mSelectMonth. When both equal today's, the list
     * stops at today's day; the month is zero-padded before the comparison, so with mNowMonth 3
     * the check is against '03月'.
     */
    public void operateDay(){
        int fullDay;
        if(mSelectYear.equals(mNowYear+"年") && mSelectMonth.equals((mNowMonth<10?"0":"")+mNowMonth+"月")){
            fullDay = mNowDay;
        }else {
            // Otherwise the count comes from Utils.getDayByYearMonth for the selected year and
            // month strings.
            fullDay = Utils.getDayByYearMonth(mSelectYear,mSelectMonth);
        }
        ArrayList<String> mDayList = new ArrayList<>();
        String dayName;
        // Days are zero-padded to two digits and followed by 日: i = 8 gives '08日' and i = 12 gives
        // '12日', the same form as mShareDay.
        for(int i = 1; i <= fullDay; i++){
            if(i < 10){
                dayName = "0"+i+"日";
            }else {
                dayName = i+"日";
            }
            mDayList.add(dayName);
        }

        int currentItem = 0;
        if(!TextUtils.isEmpty(mShareDay)){
            for (int i = 0; i < mDayList.size(); i++){
                if(mDayList.get(i).equals(mShareDay)){
                    currentItem = i;
                    break;
                }
            }
        }
        // Taken from the new list even when nothing matched, so mSelectDay holds an entry of the
        // current list after each rebuild.
        mSelectDay = mDayList.get(currentItem);
        mDayAdapter = new CalendarTextAdapter(mContext, mDayList, currentItem,maxTextSize, minTextSize);
        mDay.setVisibleItems(3);
        mDay.setViewAdapter(mDayAdapter);
        mDay.setCurrentItem(currentItem);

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
                // The wheel's text is stored rather than its index, so the sure case can strip the
                // trailing 日.
                String currentText = (String) mDayAdapter.getItemText(wheel.getCurrentItem());
                mSelectDay = currentText;
                Utils.setTextviewSize(currentText, mDayAdapter,maxTextSize,minTextSize);
            }
        });

    }
    /**
     * Builds the month wheel: in today's year only months up to mNowMonth are offered, otherwise
     * all twelve. Entries use the same two-digit form as days, such as '03月'.
     */
    public void operateMonth(){
        int mEndMonth;
        if(mSelectYear.equals(mNowYear+"年")){
            mEndMonth = mNowMonth;
        }else {
            mEndMonth = 12;
        }

        ArrayList<String> mMonthList = new ArrayList<>();
        String monthName;
        for(int i = 1; i <= mEndMonth; i++){
            if(i < 10){
                monthName = "0"+i+"月";
            }else {
                monthName = i+"月";
            }
            mMonthList.add(monthName);
        }
        int currentItem = 0;
        // Preselects mShareMonth if it is in the new list, so after a year change the month goes
        // back to the seed (or index 0), not to the month last scrolled to.
        if(!TextUtils.isEmpty(mShareMonth)){
            for (int i = 0; i < mMonthList.size(); i++){
                if(mMonthList.get(i).equals(mShareMonth)){
                    currentItem = i;
                    break;
                }
            }
        }
        mMonthAdapter = new CalendarTextAdapter(mContext, mMonthList, currentItem,maxTextSize, minTextSize);
        mMonth.setVisibleItems(3);
        mMonth.setViewAdapter(mMonthAdapter);
        mMonth.setCurrentItem(currentItem);
        // Updated before any operateDay call, because operateDay reads it.
        mSelectMonth = mMonthList.get(currentItem);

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
                mSelectMonth = currentText;
                Utils.setTextviewSize(currentText, mMonthAdapter,maxTextSize,minTextSize);
                // A new month can change the day count, so the day wheel is rebuilt from the new
                // mSelectMonth.
                operateDay();
            }
        });

    }
    /**
     * Parses today's date from Utils.getNowData as year-month-day; a parse failure is printed and
     * leaves the earlier values in place. It then lists 110 years counting down from mNowYear and
     * skips non-positive ones, so index 0 is the current year and index 109 is 109 years before
     * it.
     */
    public void operateYear(){
        String mNowData = Utils.getNowData();
        if(!TextUtils.isEmpty(mNowData)){
            String[] data = mNowData.split("-");
            if(data.length >= 3){
                try {
                    mNowYear = Integer.parseInt(data[0]);
                    mNowMonth = Integer.parseInt(data[1]);
                    mNowDay = Integer.parseInt(data[2]);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        ArrayList<String> mYearList = new ArrayList<>();
        for (int i = 0; i < 110; i++){
            if(mNowYear-i > 0) {
                mYearList.add(mNowYear - i + "年");
            }
        }
        int currentYearItem = 0;
        if(!TextUtils.isEmpty(mShareYear)){
            for (int i = 0; i < mYearList.size(); i++){
                if(mYearList.get(i).equals(mShareYear)){
                    currentYearItem = i;
                    break;
                }
            }
        }
        // Must be set before operateMonth and operateDay run, since both compare it with today's
        // year.
        mSelectYear = mYearList.get(currentYearItem);
        mYearAdapter = new CalendarTextAdapter(mContext, mYearList, currentYearItem,maxTextSize, minTextSize);
        mYear.setVisibleItems(3);
        mYear.setViewAdapter(mYearAdapter);
        mYear.setCurrentItem(currentYearItem);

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
                Utils.setTextviewSize(currentText, mYearAdapter,maxTextSize,minTextSize);
                mSelectYear = currentText;
                // A new year can shorten the month list (in the current year) and change day
                // counts, so both dependent wheels are rebuilt, month first because operateDay
                // reads mSelectMonth.
                operateMonth();
                operateDay();
            }
        });

    }

    /**
     * Offers heights 100 to 240 as bare numbers. The shown text carries a two-character unit, so
     * '175cm' loses its last two characters to become '175', which matches index 75; text of two
     * characters or fewer, or with no match, starts the wheel at 100.
     */
    private void heightClick(){
        View mHeightView = LayoutInflater.from(mContext).inflate(R.layout.pop_height_layout,null);
        WheelView mHeightWheel = (WheelView) ViewHelper.findView(mHeightView,R.id.height_view);
        ArrayList<String> mHightList = new ArrayList<>();
        for (int i = 100; i <= 240; i++){
            mHightList.add(""+i);
        }

        int currentItem = 0;
        String heightstr = mHeightTxt.getText().toString();
        if(!TextUtils.isEmpty(heightstr)){
            if(heightstr.length() > 2) {
                String mstr = heightstr.substring(0, heightstr.length() - 2);
                for (int i = 0; i < mHightList.size(); i++) {
                    if (mHightList.get(i).equals(mstr)) {
                        currentItem = i;
                        break;
                    }
                }
            }
        }
        // Set when the popup opens, so mSelectHeight holds a list value even if the wheel is never
        // scrolled.
        mSelectHeight = mHightList.get(currentItem);

        mHeightAdapter = new CalendarTextAdapter(mContext, mHightList, currentItem,maxTextSize, minTextSize);
        mHeightWheel.setVisibleItems(3);
        mHeightWheel.setViewAdapter(mHeightAdapter);
        mHeightWheel.setCurrentItem(currentItem);

        mHeightWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });

        mHeightWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mHeightAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mHeightAdapter,maxTextSize,minTextSize);
                mSelectHeight = currentText;
            }
        });

        // This popup's buttons get their own listeners, so the sure and cancle cases in onClick
        // never handle them.
        mHeightPopup = PopWindowUtil.showPopWindow(mHeightView,mView);
        ViewHelper.setOnClickListener(mHeightView, R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeightPopup.dismiss();
            }
        });
        ViewHelper.setOnClickListener(mHeightView, R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sure copies the wheel value to the row, with the unit appended again.
                mHeightTxt.setText(mSelectHeight+"cm");
                mHeightPopup.dismiss();
            }
        });
    }
    /**
     * Reuses the height popup layout with its unit label changed to kg and a list from 30 to 100.
     * '60kg' trims to '60', which is index 30; a weight outside that range leaves the wheel at 30.
     */
    private void weightClick(){
        View mWeightView = LayoutInflater.from(mContext).inflate(R.layout.pop_height_layout,null);
        WheelView mWeightWheel = (WheelView) ViewHelper.findView(mWeightView,R.id.height_view);
        TextView danweitxt = (TextView) ViewHelper.findView(mWeightView,R.id.danwei);
        danweitxt.setText("kg");
        ArrayList<String> mWeightList = new ArrayList<>();
        for (int i = 30; i <= 100; i++){
            mWeightList.add(""+i);
        }

        int currentItem = 0;
        String weightstr = mWeightTxt.getText().toString();
        if(!TextUtils.isEmpty(weightstr)){
            if(weightstr.length() > 2) {
                String mstr = weightstr.substring(0, weightstr.length() - 2);
                for (int i = 0; i < mWeightList.size(); i++) {
                    if (mWeightList.get(i).equals(mstr)) {
                        currentItem = i;
                        break;
                    }
                }
            }
        }
        mSelectWeight = mWeightList.get(currentItem);

        mWeightAdapter = new CalendarTextAdapter(mContext, mWeightList, currentItem,maxTextSize, minTextSize);
        mWeightWheel.setVisibleItems(3);
        mWeightWheel.setViewAdapter(mWeightAdapter);
        mWeightWheel.setCurrentItem(currentItem);

        mWeightWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });

        mWeightWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mWeightAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mWeightAdapter,maxTextSize,minTextSize);
                mSelectWeight = currentText;
            }
        });

        mWeightPopup = PopWindowUtil.showPopWindow(mWeightView,mView);
        ViewHelper.setOnClickListener(mWeightView, R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeightPopup.dismiss();
            }
        });
        ViewHelper.setOnClickListener(mWeightView, R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeightTxt.setText(mSelectWeight+"kg");
                mWeightPopup.dismiss();
            }
        });
    }

    /**
     * Offers 男 then 女; a row text of 女 preselects index 1, and any other text, including empty,
     * preselects 男.
     */
    private void sexClick(){

        View mSexView = LayoutInflater.from(mContext).inflate(R.layout.pop_sex_layout,null);
        WheelView mSexWheel = (WheelView) ViewHelper.findView(mSexView,R.id.sex_view);
        ArrayList<String> mSexList = new ArrayList<>();
        mSexList.add("男");
        mSexList.add("女");
        int currentItem = 0;
        String sexflag = mSexTxt.getText().toString().trim();
        if("女".equals(sexflag)){
            currentItem = 1;
        }
        mSelectSex = mSexList.get(currentItem);
        mSexAdapter = new CalendarTextAdapter(mContext, mSexList, currentItem,maxTextSize, minTextSize);
        mSexWheel.setVisibleItems(3);
        mSexWheel.setViewAdapter(mSexAdapter);
        mSexWheel.setCurrentItem(currentItem);

        mSexWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });

        mSexWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mSexAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mSexAdapter,maxTextSize,minTextSize);
                mSelectSex = currentText;
            }
        });

        mSexPopup = PopWindowUtil.showPopWindow(mSexView,mView);
        ViewHelper.setOnClickListener(mSexView, R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSexPopup.dismiss();
            }
        });
        ViewHelper.setOnClickListener(mSexView, R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown label is what commitBtn later maps to the '1' or '0' code.
                mSexTxt.setText(mSelectSex);
                mSexPopup.dismiss();
            }
        });
    }

    /**
     * Reads and checks the form in a fixed order; the first failure shows one toast and returns
     * without submitting. Real name and vocation are not on this form, so they come from the login
     * copy and default to empty strings.
     */
    private void commitBtn(){

        String pRealName = "";
        String pVocation = "";
        // With no login copy, the user is told the login has expired and OwnerUtils.pleaseLogin is
        // called.
        if(mLoginBean == null){
            showToast("登录信息已失效，请重新登录");
            OwnerUtils.pleaseLogin(mContext);
        }else {
            if(!TextUtils.isEmpty(mLoginBean.getRealName())){
                pRealName = mLoginBean.getRealName();
            }
            if(!TextUtils.isEmpty(mLoginBean.getVocation())){
                pVocation = mLoginBean.getVocation();
            }
        }

        String nichen = mNiChenEdit.getText().toString().trim();
        if(TextUtils.isEmpty(nichen)){
            showToast("请输入您的昵称");
            return;
        }

        String bornTime = mBorthTxt.getText().toString().trim();
        if(TextUtils.isEmpty(bornTime)){
            showToast("请选择您的出生日期");
            return;
        }
        String sex = mSexTxt.getText().toString().trim();
        if(TextUtils.isEmpty(sex)){
            showToast("请选择您的性别");
            return;
        }
        // Maps the label back to the code used in initData, 男 to '1' and 女 to '0'; any other label
        // counts as not chosen.
        if("男".equals(sex)){
            sex = "1";
        }else if("女".equals(sex)){
            sex = "0";
        }else {
            showToast("请选择您的性别");
            return;
        }

        // Height and weight are checked through the mSelect fields, which are filled from the
        // login copy or when their popup opens.
        if(TextUtils.isEmpty(mSelectHeight)){
            showToast("请选择您的身高");
            return;
        }
        if(TextUtils.isEmpty(mSelectWeight)){
            showToast("请选择您的体重");
            return;
        }

        String qianming = mQianMing.getText().toString().trim();
        if(TextUtils.isEmpty(qianming)){
            showToast("请输入您的签名");
            return;
        }
        // The birth date is sent as the displayed year-month-day text, while height and weight are
        // sent without units.
        mPresenter.commitInfo(nichen,pRealName,sex,qianming,mSelectHeight,mSelectWeight,bornTime,pVocation);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Handles the row taps and the birth-date popup's buttons; the height, weight and sex popups
     * handle their own buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mine_des_layout:
                // Opens the signature editor with the current text and request code 5; the cast
                // requires mContext to be an ApplyPersonInfoActivity.
                Intent mIntent = new Intent(mContext, ApplyPersonInfoNichenActivity.class);
                mIntent.putExtra("qianming",mQianMing.getText().toString());
                ((ApplyPersonInfoActivity)mContext).startActivityForResult(mIntent,5);
                break;
            case R.id.born_time_layout:
                borthTimeClick();
                break;
            case R.id.height_layout:
                heightClick();
                break;
            case R.id.weight_layout:
                weightClick();
                break;
            case R.id.right_title:
                commitBtn();
                break;
            case R.id.sure:
                // The selection is kept with its unit suffixes, such as '<year>年-05月-08日', so the
                // next borthTimeClick can match wheel entries directly.
                SharedPreferencesUtil.setShareFlag(mContext,"Share_Borth_Time_key","Share_Borth_key",mSelectYear+"-"+mSelectMonth+"-"+mSelectDay);
                // With '05月' and '08日' selected, the row shows <year>-05-08, the form that
                // initData splits and commitBtn submits.
                if(!TextUtils.isEmpty(mSelectYear) && !TextUtils.isEmpty(mSelectMonth) && !TextUtils.isEmpty(mSelectDay)){
                    // drop the trailing unit character from each part
                    mBorthTxt.setText(mSelectYear.substring(0,mSelectYear.length()-1)+"-"+mSelectMonth.substring(0,mSelectMonth.length()-1)+"-"+mSelectDay.substring(0,mSelectDay.length()-1));
                }
                mBorthWindow.dismiss();
                break;
            case R.id.sex_layout:
                sexClick();
                break;
            // Only the birth-date popup sends cancle here; it closes without changing the row or
            // the remembered selection.
            case R.id.cancle:
                mBorthWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void editInfoSuccess() {
        Intent mVideoIntent = new Intent(mContext,VideoRecordingActivity1.class);
        mContext.startActivity(mVideoIntent);
    }

    /**
     * Clears the preference group that borthTimeClick reads and the sure case writes, so later
     * birth-date popups seed from the displayed text.
     */
    public void onDestory(){
        SharedPreferencesUtil.clearShareFlag(mContext,"Share_Borth_Time_key");
    }
}
