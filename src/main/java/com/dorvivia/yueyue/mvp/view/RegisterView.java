/*
 * Runs the sign-up form: it checks the input, requests and checks an SMS code through the
 * presenter, and then registers. register checks the fields in a fixed order and shows a toast at
 * the first one that fails. If all pass, it asks the presenter to check the code. The presenter
 * then calls back registerAfterCheck, which reads the fields again and submits them.
 * registerSuccessCallBack closes the hosting activity. Each input's clear icon is shown only while
 * that input has focus, and onClick routes the icons, buttons and agreement link.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.RegisterActivity;
import com.dorvivia.yueyue.activity.XieYiActivity;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.RegisterContract;
import com.dorvivia.yueyue.mvp.presenter.RegisterPresenter;
import com.dorvivia.yueyue.util.RandomUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

public class RegisterView extends BaseView implements RegisterContract.View,View.OnClickListener{
    /**
     * Set through setPresenter before any click, since getRandom, register and registerAfterCheck
     * all call it.
     */
    private RegisterPresenter mPresenter;
    private View mView;
    //手机号  随机码  密码和确认密码   推荐码  复选框
    private EditText mPhoneEdit;
    private Button mRndomBtn;
    private EditText mKeyEdit;
    private EditText mKeyEditSure;
    private EditText mRndomEdit;
    private EditText mTjmEdit;
    private CheckBox mCheckBox;
    /**
     * Mirrors the agreement checkbox through its listener; register will not proceed while it is
     * false.
     */
    private boolean mIsCheck = false;

    //推荐码删除图标
    private LinearLayout mTjrDelete;
    //验证码删除图标
    private LinearLayout mRandomDelete;
    //确认密码删除图标
    private LinearLayout mKeysureDelete;
    //密码删除图标
    private LinearLayout mKeylete;
    //手机号删除图标
    private LinearLayout mPhoneDelete;

    /**
     * The constructor casts the context, so this view may only be created by a RegisterActivity.
     */
    private RegisterActivity mActivity;
    public RegisterView(Context context) {
        super(context);
        mActivity = (RegisterActivity)context;
    }

    public void setPresenter(RegisterPresenter presenter){
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        // Inflated before initView and initData, which look up children of mView.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_register,null);
        initView();
        initData();
        return mView;
    }

    private void initView(){
        mPhoneEdit = (EditText) ViewHelper.findView(mView,R.id.phone_edt);
        mRndomBtn = (Button) ViewHelper.findView(mView,R.id.random_btn);
        mKeyEdit = (EditText) ViewHelper.findView(mView,R.id.key_edit);
        mKeyEditSure = (EditText) ViewHelper.findView(mView,R.id.key_edit_sure);
        mRndomEdit = (EditText) ViewHelper.findView(mView,R.id.random_edit);
        mTjmEdit = (EditText) ViewHelper.findView(mView,R.id.tjm_edit);
        mCheckBox = (CheckBox) ViewHelper.findView(mView,R.id.checkbox);
        ViewHelper.setOnClickListener(mView,R.id.random_btn,this);
        // Every clickable child is routed to this class's onClick.
        ViewHelper.setOnClickListener(mView,R.id.register_btn,this);


        mPhoneDelete = (LinearLayout) ViewHelper.findView(mView,R.id.delete_phone_layout);
        ViewHelper.setOnClickListener(mView,R.id.delete_phone_layout,this);
        mKeylete = (LinearLayout) ViewHelper.findView(mView,R.id.delete_key1_layout);
        ViewHelper.setOnClickListener(mView,R.id.delete_key1_layout,this);
        mKeysureDelete = (LinearLayout) ViewHelper.findView(mView,R.id.delete_key2_layout);
        ViewHelper.setOnClickListener(mView,R.id.delete_key2_layout,this);
        mRandomDelete = (LinearLayout) ViewHelper.findView(mView,R.id.delete_random_layout);
        ViewHelper.setOnClickListener(mView,R.id.delete_random_layout,this);
        mTjrDelete = (LinearLayout) ViewHelper.findView(mView,R.id.delete_tjr_layout);
        ViewHelper.setOnClickListener(mView,R.id.delete_tjr_layout,this);
        ViewHelper.setOnClickListener(mView,R.id.xieyi,this);
    }

    private void initData(){
        // Keeps mIsCheck in step with the checkbox, so register reads the field and not the
        // widget.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                mIsCheck = ischecked;
            }
        });

        // Each clear icon follows the focus of its own field: VISIBLE when focused, GONE when
        // focus leaves. The same pattern repeats for the other four fields.
        mPhoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){//聚焦 图片图标显示
                    mPhoneDelete.setVisibility(View.VISIBLE);
                }else {
                    mPhoneDelete.setVisibility(View.GONE);
                }
            }
        });

        mKeyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){//聚焦 图片图标显示
                    mKeylete.setVisibility(View.VISIBLE);
                }else {
                    mKeylete.setVisibility(View.GONE);
                }
            }
        });

        mKeyEditSure.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){//聚焦 图片图标显示
                    mKeysureDelete.setVisibility(View.VISIBLE);
                }else {
                    mKeysureDelete.setVisibility(View.GONE);
                }
            }
        });

        mRndomEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){//聚焦 图片图标显示
                    mRandomDelete.setVisibility(View.VISIBLE);
                }else {
                    mRandomDelete.setVisibility(View.GONE);
                }
            }
        });

        mTjmEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){//聚焦 图片图标显示
                    mTjrDelete.setVisibility(View.VISIBLE);
                }else {
                    mTjrDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    //获取随机码
    private void getRandom(){
        // Only the length is checked: any 11-character entry passes.
        String phone = mPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11){
            showToast("手机号码格式不正确");
            return;
        }
        //手机号验证通过  开始发送验证码 并进行倒计时
        if (Utils.isFastClick()){
            // The code request and the countdown are sent only when Utils.isFastClick() returns
            // true.
            mPresenter.getRandom(phone,"1");
            //倒计时60秒
            RandomUtils timeCount = new RandomUtils(mRndomBtn,R.drawable.btnbackground_blue,R.drawable.random_unclic,60000, 1000);
            timeCount.start();
        }

    }

    private void register(){
        String phone = mPhoneEdit.getText().toString();
        // Checks run in this order: phone, password, match, referral code, SMS code, agreement.
        // Only the first failure is shown.
        if (TextUtils.isEmpty(phone) || phone.length() != 11){
            showToast("手机号码格式不正确");
            return;
        }
        String key = mKeyEdit.getText().toString();
        String keySure = mKeyEditSure.getText().toString();
        // Only the length of the first password is checked, 6 to 16 inclusive; the confirmation
        // only has to be non-empty and equal to it.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(keySure)
                || key.length() < 6 || key.length() > 16){
            showToast("密码输入错误，请输入6-16位字母、数字或下划线");
            return;
        }
        if (!key.equals(keySure)){
            showToast("两次密码输入不一致");
            return;
        }
        String tjm = mTjmEdit.getText().toString();
        if (TextUtils.isEmpty(tjm)){
            showToast("推荐码不能为空");
            return;
        }
        String randomNum = mRndomEdit.getText().toString();
        if (TextUtils.isEmpty(randomNum)){
            showToast("请输入验证码");
            return;
        }
        if (!mIsCheck){
            showToast("请阅读并同意用户协议");
            return;
        }
        if (Utils.isFastClick()){
            // This sends the code check and not the registration; registration happens in
            // registerAfterCheck once the presenter calls it back.
            mPresenter.checkRandom(phone,randomNum,"1");
        }
    }

    @Override
    public void registerAfterCheck() {
        // The values are read again from the fields at callback time, so edits made while the
        // check was running are what get submitted.
        String phone = mPhoneEdit.getText().toString();
        String key = mKeyEdit.getText().toString();
        String tjm = mTjmEdit.getText().toString();
        // The loading view is shown only here, for the registration request itself.
        showLoadingView();
        mPresenter.register(phone,key,tjm);
    }

    @Override
    public void registerSuccessCallBack() {
        // Registration success closes the hosting activity.
        mActivity.finish();
    }

    @Override
    public void onClick(View view) {
        // The five clear icons each empty their own field; the code button runs getRandom, the
        // register button runs register, and the agreement link opens XieYiActivity.
        switch (view.getId()){
            case R.id.delete_key1_layout:
                mKeyEdit.setText("");
                break;
            case R.id.delete_key2_layout:
                mKeyEditSure.setText("");
                break;
            case R.id.delete_phone_layout:
                mPhoneEdit.setText("");
                break;
            case R.id.delete_random_layout:
                mRndomEdit.setText("");
                break;
            case R.id.delete_tjr_layout:
                mTjmEdit.setText("");
                break;
            case R.id.random_btn://获取验证码
                getRandom();
                break;
            case R.id.register_btn:
                register();
                break;
            case R.id.xieyi:
                mContext.startActivity(new Intent(mContext,XieYiActivity.class));
                break;
        }
    }
}
