/*
 * Drives the password-reset screen. Tapping random_btn checks the phone field, asks the presenter
 * to send a code and starts a 60-second countdown on the button. Tapping sure_btn validates every
 * field and asks the presenter to check the code. The presenter then calls editAfterCheck, which
 * submits the reset with forgetPwd. forgePwdSuccess closes the screen. Each of the four input
 * fields shows its clear button only while it has focus.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ForgetPasswordActivity;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ForgetPasswordContract;
import com.dorvivia.yueyue.mvp.presenter.ForgetPasswordPresenter;
import com.dorvivia.yueyue.util.RandomUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

public class ForgetPasswordView extends BaseView implements ForgetPasswordContract.View, View.OnClickListener {

    private ForgetPasswordPresenter mPresenter;
    private View mView;
    private EditText mPhoneEdit;
    private Button mRandomBtn;
    private EditText mKey1;
    private EditText mKeySure;
    private EditText mRandomEdit;
    private Button mSureBtn;
    private LinearLayout mPhoneDelete;
    private LinearLayout mKeyDelete;
    private LinearLayout mKeySureDelete;
    private LinearLayout mRandomDelete;
    private ForgetPasswordActivity mActivity;

    public ForgetPasswordView(Context context) {
        super(context);
        // The host must be a ForgetPasswordActivity; any other context throws ClassCastException.
        // The Activity is kept in order to read its start intent and finish it.
        mActivity = (ForgetPasswordActivity) context;
    }

    /**
     * The presenter is used only from taps and callbacks, so it must be set before the user can
     * interact with the screen.
     */
    public void setPresenter(ForgetPasswordPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_forget_password, null);
        initView();
        initData();
        return mView;
    }

    /**
     * All six clickable ids are routed to the onClick switch.
     */
    private void initView(){
        mPhoneEdit = (EditText) ViewHelper.findView(mView, R.id.phone_edt);
        mRandomBtn = (Button) ViewHelper.findView(mView, R.id.random_btn);
        mKey1 = (EditText) ViewHelper.findView(mView, R.id.key_edit);
        mKeySure = (EditText) ViewHelper.findView(mView, R.id.key_edit_sure);
        mRandomEdit = (EditText) ViewHelper.findView(mView, R.id.random_edit);
        mSureBtn = (Button) ViewHelper.findView(mView, R.id.sure_btn);

        ViewHelper.setOnClickListener(mView, R.id.random_btn, this);
        ViewHelper.setOnClickListener(mView, R.id.sure_btn, this);

        mPhoneDelete = (LinearLayout) ViewHelper.findView(mView, R.id.delete_phone_layout);
        ViewHelper.setOnClickListener(mView, R.id.delete_phone_layout, this);
        mKeyDelete = (LinearLayout) ViewHelper.findView(mView, R.id.delete_key1_layout);
        ViewHelper.setOnClickListener(mView, R.id.delete_key1_layout, this);
        mKeySureDelete = (LinearLayout) ViewHelper.findView(mView, R.id.delete_key2_layout);
        ViewHelper.setOnClickListener(mView, R.id.delete_key2_layout, this);
        mRandomDelete = (LinearLayout) ViewHelper.findView(mView, R.id.delete_random_layout);
        ViewHelper.setOnClickListener(mView, R.id.delete_random_layout, this);
    }

    private void initData(){
        // Prefills the phone from the "phone" extra and moves the cursor to the end of the text.
        String mStartPhone = mActivity.getIntent().getStringExtra("phone");
        if(!TextUtils.isEmpty(mStartPhone)){
            mPhoneEdit.setText(mStartPhone);
            mPhoneEdit.setSelection(mStartPhone.length());
        }

        // Visibility changes only on focus changes, so each clear button starts with whatever
        // visibility the layout gives it.
        mPhoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mPhoneDelete.setVisibility(View.VISIBLE);
                }else{
                    mPhoneDelete.setVisibility(View.GONE);
                }
            }
        });

        mKey1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mKeyDelete.setVisibility(View.VISIBLE);
                }else{
                    mKeyDelete.setVisibility(View.GONE);
                }
            }
        });

        mKeySure.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mKeySureDelete.setVisibility(View.VISIBLE);
                }else{
                    mKeySureDelete.setVisibility(View.GONE);
                }
            }
        });

        mRandomEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mRandomDelete.setVisibility(View.VISIBLE);
                }else{
                    mRandomDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getRandom(){
        String phone = mPhoneEdit.getText().toString();
        // Only emptiness and an exact length of 11 characters are checked; for example, a
        // 10-character entry is rejected.
        if(TextUtils.isEmpty(phone) || phone.length() != 11){
            showToast("手机号码格式不正确");
            return;
        }

        // The same "2" argument is passed to checkRandom in sureClick.
        mPresenter.getRandom(phone, "2");
        // The countdown runs for 60 * 1000 = 60000 ms with a 1000 ms tick. It starts as soon as
        // the request is issued, without waiting for any result.
        RandomUtils utils = new RandomUtils(mRandomBtn, R.drawable.btnbackground_blue, R.drawable.random_unclic, 60 * 1000, 1000);
        utils.start();
    }

    private void sureClick(){
        String str = mPhoneEdit.getText().toString();
        if(TextUtils.isEmpty(str) || str.length() != 11){
            showToast("手机号码格式不正确");
            return;
        }
        String key1 = mKey1.getText().toString();
        String key2 = mKeySure.getText().toString();
        // Length limits of 6 to 16 apply to key1. key2 only has to be non-empty, and the equality
        // check below forces it to the same length. For example, "abcdef" and "abcdeg" pass this
        // check but fail the next one.
        if(TextUtils.isEmpty(key1) || TextUtils.isEmpty(key2) || key1.length() < 6 || key1.length() > 16){
            showToast("密码输入错误，请输入6-16位字母、数字或下划线");
            return;
        }

        if(!key1.equals(key2)){
            showToast("两次密码输入不一致");
            return;
        }

        String random = mRandomEdit.getText().toString();
        if(TextUtils.isEmpty(random)){
            showToast("请输入验证码");
            return;
        }

        // When Utils.isFastClick() returns false, the tap is dropped without a message, even
        // though every field check has passed.
        if (!Utils.isFastClick()) {
            return;
        }

        // Only the code is verified here. The password is sent later, from editAfterCheck, once
        // the presenter accepts the code.
        mPresenter.checkRandom(str, random, "2");
    }

    @Override
    public void editAfterCheck() {
        // The fields are read again at callback time, so any edits made after sureClick are what
        // gets submitted. The confirmation field is not used.
        String str = mPhoneEdit.getText().toString();
        String key1 = mKey1.getText().toString();
        String random = mRandomEdit.getText().toString();

        mPresenter.forgetPwd(str, key1, random);
    }

    @Override
    public void forgePwdSuccess() {
        mActivity.finish();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.delete_key1_layout:
                mKey1.setText("");
                break;
            case R.id.delete_key2_layout:
                mKeySure.setText("");
                break;
            case R.id.delete_phone_layout:
                mPhoneEdit.setText("");
                break;
            case R.id.delete_random_layout:
                mRandomEdit.setText("");
                break;
            case R.id.random_btn:
                getRandom();
                break;
            case R.id.sure_btn:
                sureClick();
                break;
        }
    }
}
