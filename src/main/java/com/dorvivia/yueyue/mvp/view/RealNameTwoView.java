/*
 * Drives the real-name and bank-card form. obtainRootView inflates the layout, binds the widgets
 * and pre-fills them from the global login bean, whose status string decides which fields stay
 * editable and what the main button does. Bank and bank-address choices come from wheel pickers in
 * popup windows, fed by lists that PullUtil reads from bank.xml and adress.xml; the branch is
 * chosen in BankPartActivity, and setBranchInfo takes its code and name. The selection strings
 * mSelectBank, mSelectBankCode, mSelectProvince, mSelectCity and mSelectCounty are shared by the
 * pickers, the branch request and the submit calls. Submitting goes to RealNameTwoPresenter,
 * either after an SMS code check (status "0") or directly (status "3"), and the contract callbacks
 * getRandomSuccess, commitAfterCheck and commitSuccess carry the flow on to RealNameOneActivity.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.BankPartActivity;
import com.dorvivia.yueyue.activity.RealNameOneActivity;
import com.dorvivia.yueyue.adapter.CalendarTextAdapter;
import com.dorvivia.yueyue.bean.AdressBean;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.bean.PullBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.RealNameTwoContract;
import com.dorvivia.yueyue.mvp.presenter.RealNameTwoPresenter;
import com.dorvivia.yueyue.util.PopWindowUtil;
import com.dorvivia.yueyue.util.PullUtil;
import com.dorvivia.yueyue.util.RandomUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.OnWheelChangedListener;
import com.dorvivia.yueyue.weight.OnWheelScrollListener;
import com.dorvivia.yueyue.weight.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 实名验证2
 */
@SuppressLint("WrongConstant")
public class RealNameTwoView extends BaseView implements RealNameTwoContract.View, View.OnClickListener {
    private EditText mName, mIdCard, mBankCardId, mPhone, mRandomEdit;
    private TextView mBank, mBankAdress, mBankPartName;
    private Button mRandomBtn, mBtn;
    /**
     * Bank entries parsed from bank.xml; row i of the bank wheel is entry i here, which is how a
     * wheel position is turned back into a bank code.
     */
    private List<PullBean> mBankList;
    /**
     * The selection strings start as "" so the equals comparisons in the picker methods never meet
     * null; the last six stay null until formFilled fills them, and commitSuccess then copies them
     * into the login bean.
     */
    private String mSelectBank = "", mSelectBankCode = "", mSelectProvince = "", mSelectCity = "", mSelectCounty = "",
            mBankName, mBankCarNum, mPhoneNum, mRealNme, mIdCardNum, mBankPart;
    /**
     * Province tree parsed from adress.xml; each entry holds its city list, and each city holds
     * its county list.
     */
    private List<AdressBean> mAdressList;
    private CalendarTextAdapter mBankAdapter, mProvinceAdapter, mCityAdapter, mCountyAdapter;
    private RealNameTwoPresenter mPresenter;
    private PercentRelativeLayout mBankAdressLayout, mBankLayout, mBankPartLayout, mRandomLayout;
    /**
     * Both sizes go to every CalendarTextAdapter built here and to Utils.setTextviewSize after
     * each wheel scroll.
     */
    private final int maxTextSize = 24;
    private final int minTextSize = 14;
    private PopupWindow mBankPop, mProvincePop;
    private WheelView mPrvinceWheel, mCityWheel, mCountyWheel;
    /**
     * Cities of the province now on the province wheel, and counties of the city now on the city
     * wheel; province() fills the first list, city() fills the second from it, and county() reads
     * the second.
     */
    private List<AdressBean.CityBean> mNowCityList;
    private List<AdressBean.CountyBean> mNowCountyList;
    /**
     * Filled from the login bean or from setBranchInfo; only the code is sent to commitInfo, while
     * the name is what the branch row shows.
     */
    private String mBranchCode = "", mBranchName = "";
    /**
     * Verification status copied from the login bean; it stays "-1" when the bean has none, and
     * commit() then finishes the screen with a toast.
     */
    private String mRealStatus = "-1";

    //是否已有身份证信息
    private boolean mIsHasCardId = false;

    /**
     * Reference to WholeConfig.mLoginBean taken in initData; commitSuccess writes to
     * WholeConfig.mLoginBean directly instead of this field.
     */
    private LoginOutBean mBean;

    public RealNameTwoView(Context context) {
        super(context);
    }

    /**
     * Must be set before the user can reach getRandom, commit or commitAfterCheck, because each of
     * them calls mPresenter without a null check.
     */
    public void setPresenter(RealNameTwoPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Root of the inflated form; it is also the view handed to PopWindowUtil.showPopWindow for
     * both picker popups.
     */
    private View mView;

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_add_card, null);
        // initView must run before initData, because initData writes text and enabled states into
        // the widgets initView binds.
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mName = ViewHelper.findView(mView, R.id.name);
        mIdCard = ViewHelper.findView(mView, R.id.id_card);
        mBankCardId = ViewHelper.findView(mView, R.id.bankcar_id);
        mPhone = ViewHelper.findView(mView, R.id.phone);
        mBank = ViewHelper.findView(mView, R.id.bank);
        mBankAdress = ViewHelper.findView(mView, R.id.bank_adress);
        mBankPartName = ViewHelper.findView(mView, R.id.bank_part_name);
        mRandomEdit = ViewHelper.findView(mView, R.id.random_edit);
        mRandomBtn = ViewHelper.findView(mView, R.id.random_btn);
        mBtn = ViewHelper.findView(mView, R.id.btn);
        mBankAdressLayout = ViewHelper.findView(mView, R.id.bank_adress_layout);
        mBankLayout = ViewHelper.findView(mView, R.id.bank_layout);
        mBankPartLayout = ViewHelper.findView(mView, R.id.bank_part_layout);
        mRandomLayout = ViewHelper.findView(mView, R.id.random_layout);
        // The three picker rows and both buttons all share this class's onClick, which dispatches
        // on the view id.
        ViewHelper.setOnClickListener(mView, R.id.bank_layout, this);
        ViewHelper.setOnClickListener(mView, R.id.bank_adress_layout, this);
        ViewHelper.setOnClickListener(mView, R.id.bank_part_layout, this);
        ViewHelper.setOnClickListener(mView, R.id.btn, this);
        ViewHelper.setOnClickListener(mView, R.id.random_btn, this);
    }

    //禁止点击编辑
    public void unClick() {
        // Disables the four text fields and the three picker rows, so neither typing nor onClick
        // can change them; the code field is not touched, since callers hide its row.
        mPhone.setClickable(false);
        mPhone.setEnabled(false);
        mBankCardId.setClickable(false);
        mBankCardId.setEnabled(false);
        mIdCard.setClickable(false);
        mIdCard.setEnabled(false);
        mName.setClickable(false);
        mName.setEnabled(false);
        mBankLayout.setClickable(false);
        mBankLayout.setEnabled(false);
        mBankAdressLayout.setClickable(false);
        mBankAdressLayout.setEnabled(false);
        mBankPartLayout.setClickable(false);
        mBankPartLayout.setEnabled(false);
    }

    @SuppressLint("WrongConstant")
    private void initData() {
        // When no login bean is stored, nothing is pre-filled and mRealStatus stays "-1".
        mBean = WholeConfig.mLoginBean;
        if (null != mBean) {
            if (null != mBean && !TextUtils.isEmpty(mBean.getCheckRealName())) {
                //获取实名状态
                // 1 待审核 2 审核通过 3 实名驳回 0 并且没有身份证
                mRealStatus = mBean.getCheckRealName();
                // Statuses "1" and "2" lock the whole form and label the button "关闭", which
                // onClick treats as a plain close.
                if ("1".equals(mRealStatus)) {
                    //待审核
                    unClick();
                    mRandomLayout.setVisibility(View.GONE);
                    mBtn.setText("关闭");
                } else if ("2".equals(mRealStatus)) {
                    //审核通过
                    unClick();
                    mRandomLayout.setVisibility(View.GONE);
                    mBtn.setText("关闭");
                } else if ("3".equals(mRealStatus)) {
                    //实名驳回
                    mRandomLayout.setVisibility(View.GONE);
                    // A rejected record keeps every field editable; only the SMS row is hidden,
                    // matching commit() submitting status "3" without a code.
                    mBtn.setText("下一步");
                }
            }
            if (!TextUtils.isEmpty(mBean.getRealName())) {
                mName.setText(mBean.getRealName());
            }
            // Runs after the status branch, so an ID number on file replaces a "关闭" label with
            // "下一步"; with mIsHasCardId set, onClick opens RealNameOneActivity before it ever looks
            // at the button text.
            if (!TextUtils.isEmpty(mBean.getIDCardNO())) {
                mIsHasCardId = true;
                mBtn.setText("下一步");
                mRandomLayout.setVisibility(View.GONE);
                mIdCard.setText(mBean.getIDCardNO());
                // Only the text fields are locked here; the bank, address and branch rows stay
                // clickable unless unClick ran for status "1" or "2".
                mName.setClickable(false);
                mName.setEnabled(false);
                mBankCardId.setClickable(false);
                mBankCardId.setEnabled(false);
                mPhone.setClickable(false);
                mPhone.setEnabled(false);
                mIdCard.setClickable(false);
                mIdCard.setEnabled(false);
            }
            if (!TextUtils.isEmpty(mBean.getCardNo())) {
                mBankCardId.setText(mBean.getCardNo());
            }
            if (!TextUtils.isEmpty(mBean.getBankPhoneNumber())) {
                mPhone.setText(mBean.getBankPhoneNumber());
            }
            if (!TextUtils.isEmpty(mBean.getBankName())) {
                mBank.setText(mBean.getBankName());
                // The saved bank name is looked up to recover its code; the loop has no break, so
                // if a name appeared twice the later entry's code would win.
                mBankList = PullUtil.getAttributeList(mContext, "bank.xml", "bank");
                for (int i = 0; mBankList != null && i < mBankList.size(); i++) {
                    if (mBean.getBankName().equals(mBankList.get(i).getBank())) {
                        mSelectBankCode = mBankList.get(i).getCode();
                    }
                }
            }
            // Builds the label from province then city with no separator, e.g. province "P" and
            // city "C" give "PC"; either part may be absent.
            String adress = "";
            if (!TextUtils.isEmpty(mBean.getProvName())) {
                adress = mBean.getProvName();
                // Pre-loading the selections lets partClick and commitInfo send the saved province
                // and city even if the address picker is never opened.
                mSelectProvince = mBean.getProvName();
            }
            if (!TextUtils.isEmpty(mBean.getCityName())) {
                adress = adress + mBean.getCityName();
                mSelectCity = mBean.getCityName();
            }
            if (!TextUtils.isEmpty(adress)) {
                mBankAdress.setText(adress);
            }
            if (!TextUtils.isEmpty(mBean.getBranchBankName())) {
                mBankPartName.setText(mBean.getBranchBankName());
                mBranchName = mBean.getBranchBankName();
                // The branch code is copied alongside the name, so a record reloaded with a branch
                // can be submitted without picking the branch again.
                mBranchCode = mBean.getBranchBankCode();
            }
        }
    }

    public void bankClick() {
        // The bank list is read again on every open, replacing whatever initData loaded.
        mBankList = PullUtil.getAttributeList(mContext, "bank.xml", "bank");
        View bankview = LayoutInflater.from(mContext).inflate(R.layout.pop_bank_layout, null);
        WheelView mWheel = ViewHelper.findView(bankview, R.id.wheel_view);
        ArrayList<String> list = new ArrayList<>();
        int currentItem = 0;
        if (mBankList != null) {
            for (int i = 0; i < mBankList.size(); i++) {
                list.add(mBankList.get(i).getBank());
            }
        } else {
            // If bank.xml yields no list, the user gets a toast and no popup is shown.
            showToast("获取银行信息失败");
            return;
        }
        // Pre-selects the bank already on the label; when the label is empty or matches nothing,
        // currentItem stays 0 and the first bank is highlighted.
        String banktex = mBank.getText().toString().trim();
        for (int i = 0; i < list.size(); i++) {
            if (banktex.equals(list.get(i))) {
                currentItem = i;
                break;
            }
        }
        // The selection is set before any scroll so that pressing sure without moving the wheel
        // picks the highlighted bank and its code.
        mSelectBank = list.get(currentItem);
        mSelectBankCode = mBankList.get(currentItem).getCode();
        mBankAdapter = new CalendarTextAdapter(mContext, list, currentItem, maxTextSize, minTextSize);
        mWheel.setVisibleItems(3);
        mWheel.setViewAdapter(mBankAdapter);
        mWheel.setCurrentItem(currentItem);
        mWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        mWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The finished wheel position indexes both the adapter text and mBankList, so the
                // name and code stay paired.
                String currentText = (String) mBankAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mBankAdapter, maxTextSize, minTextSize);
                mSelectBank = currentText;
                mSelectBankCode = mBankList.get(wheel.getCurrentItem()).getCode();
            }
        });
        mBankPop = PopWindowUtil.showPopWindow(bankview, mView);
        ViewHelper.setOnClickListener(bankview, R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBankPop.dismiss();
            }
        });
        ViewHelper.setOnClickListener(bankview, R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is written to the label here; the matching code was already stored
                // in mSelectBankCode by the scroll listener or the initial selection.
                mBank.setText(mSelectBank);
                mBankPop.dismiss();
            }
        });
    }

    public void adressClick() {
        // The address tree is re-parsed on each open, and the three wheels are taken from the new
        // popup view.
        mAdressList = PullUtil.getAdressList(mContext, "adress.xml");
        View adressview = LayoutInflater.from(mContext).inflate(R.layout.pop_adress_layout, null);
        mPrvinceWheel = ViewHelper.findView(adressview, R.id.privince_wheel);
        mCityWheel = ViewHelper.findView(adressview, R.id.city_wheel);
        mCountyWheel = ViewHelper.findView(adressview, R.id.county_wheel);

        // The order matters: province() sets mNowCityList, city() reads it and sets
        // mNowCountyList, and county() reads that; any other order would build a wheel from the
        // previous open's lists.
        province();
        city();
        county();

        mProvincePop = PopWindowUtil.showPopWindow(adressview, mView);
        ViewHelper.setOnClickListener(adressview, R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProvincePop.dismiss();
            }
        });
        ViewHelper.setOnClickListener(adressview, R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is province plus city only; mSelectCounty is tracked by the county
                // wheel but never written to the label.
                mBankAdress.setText(mSelectProvince + mSelectCity);
                mProvincePop.dismiss();
            }
        });
    }

    /**
     * Rebuilds the county wheel from mNowCountyList, keeping the previously selected county when
     * it is still in the list and otherwise falling back to row 0.
     */
    public void county() {
        int nowcounty = 0;
        ArrayList<String> mCountylist = new ArrayList<>();
        if (mNowCountyList != null) {
            for (int i = 0; i < mNowCountyList.size(); i++) {
                mCountylist.add(mNowCountyList.get(i).getCounty());
            }
        }
        for (int i = 0; i < mCountylist.size(); i++) {
            if (mSelectCounty.equals(mCountylist.get(i))) {
                nowcounty = i;
                break;
            }
        }
        // With an empty list mSelectCounty is left as it was, since there is no row 0 to read.
        if (mCountylist.size() > 0) {
            mSelectCounty = mCountylist.get(nowcounty);
        }
        mCountyAdapter = new CalendarTextAdapter(mContext, mCountylist, nowcounty, maxTextSize, minTextSize);
        mCountyWheel.setVisibleItems(3);
        mCountyWheel.setViewAdapter(mCountyAdapter);
        mCountyWheel.setCurrentItem(nowcounty);
        mCountyWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        mCountyWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mCountyAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mCountyAdapter, maxTextSize, minTextSize);
                mSelectCounty = currentText;
            }
        });
    }

    /**
     * Rebuilds the city wheel from mNowCityList, re-selecting mSelectCity when found (the index is
     * kept in error) and otherwise row 0, then loads that city's counties for county().
     */
    public void city() {
        int error = 0;
        ArrayList<String> mCitylist = new ArrayList<>();
        if (mNowCityList != null) {
            for (int i = 0; i < mNowCityList.size(); i++) {
                mCitylist.add(mNowCityList.get(i).getCity());
            }
        }

        for (int i = 0; i < mCitylist.size(); i++) {
            if (mSelectCity.equals(mCitylist.get(i))) {
                error = i;
                break;
            }
        }
        if (mCitylist.size() > 0) {
            mSelectCity = mCitylist.get(error);
        }
        // The county list is taken from the same index the wheel starts on, so the county wheel
        // always matches the city that is shown.
        if (null != mNowCityList && mNowCityList.size() > 0) {
            mNowCountyList = mNowCityList.get(error).getCountyList();
        }
        mCityAdapter = new CalendarTextAdapter(mContext, mCitylist, error, maxTextSize, minTextSize);
        mCityWheel.setVisibleItems(3);
        mCityWheel.setViewAdapter(mCityAdapter);
        mCityWheel.setCurrentItem(error);
        mCityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        mCityWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mCityAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mCityAdapter, maxTextSize, minTextSize);
                mSelectCity = currentText;
                // After a scroll the county list follows the new city and county() rebuilds its
                // wheel; the old mSelectCounty is kept only if that county also exists under the
                // new city.
                mNowCountyList = mNowCityList.get(wheel.getCurrentItem()).getCountyList();
                county();
            }
        });
    }

    /**
     * Rebuilds the province wheel and sets mNowCityList from the chosen province, so it must run
     * before city().
     */
    public void province() {
        int nowprovince = 0;
        ArrayList<String> mProvincelist = new ArrayList<>();
        if (mAdressList != null) {
            for (int i = 0; i < mAdressList.size(); i++) {
                mProvincelist.add(mAdressList.get(i).getProvince());
            }
        }
        // The whole label text is compared with each province name; a label such as "PC" holding
        // province plus city equals no province, so the wheel then starts at row 0.
        String adresstex = mBankAdress.getText().toString().trim();
        for (int i = 0; i < mProvincelist.size(); i++) {
            if (adresstex.equals(mProvincelist.get(i))) {
                nowprovince = i;
                break;
            }
        }
        if (mProvincelist.size() > 0) {
            mSelectProvince = mProvincelist.get(nowprovince);
        }
        if (null != mAdressList && mAdressList.size() > 0) {
            mNowCityList = mAdressList.get(nowprovince).getCityList();
        }
        mProvinceAdapter = new CalendarTextAdapter(mContext, mProvincelist, nowprovince, maxTextSize, minTextSize);
        mPrvinceWheel.setVisibleItems(3);
        mPrvinceWheel.setViewAdapter(mProvinceAdapter);
        mPrvinceWheel.setCurrentItem(nowprovince);
        mPrvinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        mPrvinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mProvinceAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mProvinceAdapter, maxTextSize, minTextSize);
                mSelectProvince = currentText;

                // Switching province reloads its cities, then city() and county() rebuild the
                // lower wheels; mSelectCity is kept only when the new province has a city of that
                // name.
                mNowCityList = mAdressList.get(wheel.getCurrentItem()).getCityList();
                city();
                county();
            }
        });
    }

    private void partClick() {
        String bank = mBank.getText().toString().trim();
        // Bank and address are both required first, because the branch screen is given the
        // selected bank code, province and city.
        if (TextUtils.isEmpty(bank)) {
            showToast(mContext.getResources().getString(R.string.bank_null));
        } else {
            String adress = mBankAdress.getText().toString().trim();
            if (TextUtils.isEmpty(adress)) {
                showToast(mContext.getResources().getString(R.string.adress_null));
            } else {
                Intent intent = new Intent(mContext, BankPartActivity.class);
                intent.putExtra("province", mSelectProvince);
                intent.putExtra("city", mSelectCity);
                // Request code 1 identifies this launch; the extras come from the selection
                // fields, not from the label text.
                intent.putExtra("bankcode", mSelectBankCode);
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
        }
    }

    private void getRandom() {
        // The four fields are checked in form order and only the first empty one is reported; the
        // presenter is called only when all four are filled.
        String realName = mName.getText().toString().trim();
        String idnum = mIdCard.getText().toString().trim();
        String cardnum = mBankCardId.getText().toString().trim();
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            showToast("储蓄卡姓名不能为空");
        } else if (TextUtils.isEmpty(idnum)) {
            showToast("持卡人身份证不能为空");
        } else if (TextUtils.isEmpty(cardnum)) {
            showToast("收款人银行卡不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("银行卡预留手机号不能为空");
        } else {
            mPresenter.getRandom(realName, idnum, cardnum, phone);
        }
    }

    /**
     * Reads the form into mRealNme, mIdCardNum, mBankCarNum, mPhoneNum, mBankName and mBankPart,
     * and shows a toast for the first empty field. Returns true when every field is filled.
     */
    private boolean formFilled() {
        mRealNme = mName.getText().toString().trim();
        mIdCardNum = mIdCard.getText().toString().trim();
        mBankCarNum = mBankCardId.getText().toString().trim();
        mPhoneNum = mPhone.getText().toString().trim();
        mBankName = mBank.getText().toString().trim();
        // The address text is only checked for being filled; the values actually submitted are
        // mSelectProvince and mSelectCity.
        String adress = mBankAdress.getText().toString().trim();
        mBankPart = mBankPartName.getText().toString().trim();
        if (TextUtils.isEmpty(mRealNme)) {
            showToast("持卡人姓名不能为空");
        } else if (TextUtils.isEmpty(mIdCardNum)) {
            showToast("持卡人身份证不能为空");
        } else if (TextUtils.isEmpty(mBankCarNum)) {
            showToast("收款人银行卡不能为空");
        } else if (TextUtils.isEmpty(mPhoneNum)) {
            showToast("银行卡预留手机号不能为空");
        } else if (TextUtils.isEmpty(mBankName)) {
            showToast("所属银行不能为空");
        } else if (TextUtils.isEmpty(adress)) {
            showToast("开户地址不能为空");
        } else if (TextUtils.isEmpty(mBankPart)) {
            showToast("开户支行不能为空");
        } else {
            return true;
        }
        return false;
    }

    private void commit() {
        // Status "0" needs both a filled form and an SMS code; formFilled also stores the values
        // commitSuccess will later save.
        if (mRealStatus.equals("0")) {
            //没有填写过直接提交验证码
            String randomcode = mRandomEdit.getText().toString().trim();
            if (formFilled()) {
                if (TextUtils.isEmpty(randomcode)) {
                    showToast("验证码不能为空");
                } else {
                    // Only the code is checked here; the form itself is submitted afterwards
                    // through commitAfterCheck.
                    mPresenter.checkRandom(mPhoneNum, randomcode, "3");
                }
            }
        } else if (mRealStatus.equals("1") || mRealStatus.equals("2")) {// 实名认证状态  0 未认证  1待审核  2审核通过  3审核驳回
            ((Activity) mContext).finish();
        } else if (mRealStatus.equals("3")) {
            // A rejected user resubmits directly without SMS verification. formFilled refreshes the
            // mRealNme fields, so commitSuccess saves the submitted values.
            if (formFilled()) {
                mPresenter.commitInfo(mRealNme, mIdCardNum, mSelectProvince, mSelectCity, mBankCarNum, mPhoneNum, mBranchCode);
            }
        } else {
            ((Activity) mContext).finish();
            // The screen is finished first; the toast is shown with the same context afterwards.
            showToast("提交失败，请检查是否登录");
        }
    }

    @Override
    public void onClick(View v) {
        // Every click from the form and both buttons arrives here, dispatched by view id.
        switch (v.getId()) {
            case R.id.bank_layout:
                bankClick();
                break;
            case R.id.bank_adress_layout:
                adressClick();
                break;
            case R.id.bank_part_layout:
                partClick();
                break;
            case R.id.btn:
                // The main button acts only when Utils.isFastClick() returns true; the code button
                // below uses the same guard.
                if (Utils.isFastClick()) {
                    if (mIsHasCardId) {
                        //有身份信息的进入绑定提现账号页面
                        mContext.startActivity(new Intent(mContext, RealNameOneActivity.class));
                    } else {
                        // "关闭" is set only by initData for statuses "1" and "2"; any other label
                        // goes through commit().
                        if ("关闭".equals(mBtn.getText().toString())) {
                            ((Activity) mContext).finish();
                        } else {
                            commit();
                        }
                    }
                }
                break;
            case R.id.random_btn:
                if (Utils.isFastClick()) {
                    getRandom();
                }
                break;
        }
    }

    @Override
    public void getRandomSuccess() {
        // Once a code has been requested, the name, ID, card and phone fields are locked so the
        // later submit sends the details the code was sent for.
        mName.setClickable(false);
        mName.setEnabled(false);
        mBankCardId.setClickable(false);
        mBankCardId.setEnabled(false);
        mPhone.setClickable(false);
        mPhone.setEnabled(false);
        mIdCard.setClickable(false);
        mIdCard.setEnabled(false);
        RandomUtils random = new RandomUtils(mRandomBtn, R.drawable.btnbackground_blue, R.drawable.random_unclic,
                60000, 1000);
        // The code button is handed to RandomUtils with its two backgrounds and starts at once.
        random.start();
    }

    public void setBranchInfo(String branchcode, String branchname) {
        // TextUtils.isEmpty is also true for null, so each value changes only when non-empty and
        // an empty argument keeps the previous branch.
        if (null != branchcode && !TextUtils.isEmpty(branchcode)) {
            mBranchCode = branchcode;
        }
        if (null != branchname && !TextUtils.isEmpty(branchname)) {
            mBranchName = branchname;
            mBankPartName.setText(mBranchName);
        }
    }

    @Override
    public void commitAfterCheck() {
        // Sends the same set of values as commit()'s status "3" path, but reads the four text
        // fields directly instead of the copies formFilled stored.
        String realName = mName.getText().toString().trim();
        String idnum = mIdCard.getText().toString().trim();
        String cardnum = mBankCardId.getText().toString().trim();
        String phone = mPhone.getText().toString().trim();
        mPresenter.commitInfo(realName, idnum, mSelectProvince, mSelectCity, cardnum, phone, mBranchCode);
    }

    @Override
    public void commitSuccess() {
        // Setting mIsHasCardId means a later main-button click opens RealNameOneActivity instead
        // of submitting again.
        mIsHasCardId = true;
        mRandomLayout.setVisibility(View.GONE);
        // Each bean field is overwritten only with a non-empty value, so anything the form left
        // empty keeps its saved value; the text values here are the ones the last formFilled call
        // captured.
        if (null != WholeConfig.mLoginBean) {
            if (!TextUtils.isEmpty(mRealNme)) {
                WholeConfig.mLoginBean.setRealName(mRealNme);
            }
            if (!TextUtils.isEmpty(mIdCardNum)) {
                WholeConfig.mLoginBean.setIDCardNO(mIdCardNum);
            }
            if (!TextUtils.isEmpty(mBankCarNum)) {
                WholeConfig.mLoginBean.setCardNo(mBankCarNum);
            }
            if (!TextUtils.isEmpty(mPhoneNum)) {
                WholeConfig.mLoginBean.setBankPhoneNumber(mPhoneNum);
            }
            if (!TextUtils.isEmpty(mBankName)) {
                WholeConfig.mLoginBean.setBankName(mBankName);
            }
            if (!TextUtils.isEmpty(mSelectProvince)) {
                WholeConfig.mLoginBean.setProvName(mSelectProvince);
            }
            if (!TextUtils.isEmpty(mSelectCity)) {
                WholeConfig.mLoginBean.setCityName(mSelectCity);
            }
            if (!TextUtils.isEmpty(mBankPart)) {
                WholeConfig.mLoginBean.setBranchBankName(mBankPart);
            }
        }
        // After saving, the user goes straight on to RealNameOneActivity while this screen stays
        // open.
        mContext.startActivity(new Intent(mContext, RealNameOneActivity.class));
    }
}
