/*
 * Builds the login screen, prefills it with the phone and password saved after the last successful
 * login, and checks the input before handing it to the presenter. obtainRootView inflates the
 * layout, then wires widgets in initView and restores state in initData, so findView results exist
 * before initData uses them. onClick routes every tappable control through one switch.
 * loginSuccess saves the credentials, token and serialized login bean to shared preferences and to
 * WholeConfig, then opens MainTabActivity and finishes this activity. Those saved phone and
 * password values are the ones initData reads back on the next visit.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ForgetPasswordActivity;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.activity.RegisterActivity;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.LoginContract;
import com.dorvivia.yueyue.mvp.presenter.LoginPresenter;
import com.dorvivia.yueyue.util.DialogUtils;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

import io.rong.imkit.RongIM;

public class LoginView extends BaseView implements LoginContract.View, View.OnClickListener {

    private View mView;
    private LoginPresenter mPresenter;
    private EditText mPhone;
    private EditText mKey;
    private LinearLayout mPhoneDelete;//手机号删除键
    private LinearLayout mShowKeyLayout;//显示隐藏密码键
    private ImageView mShowImage;
    private LinearLayout mKeyDelete;//密码删除键
    /**
     * Means the next call to showOrHideKey will reveal the password: it is true, so the first tap
     * shows plain text and sets it false, and the second tap masks the text again.
     */
    private boolean mIsShowKey = true;
    private Gson mGson=new Gson();

    public LoginView(Context context) {
        super(context);
    }

    public void setPresenter(LoginPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        // RongIM logout runs every time the root view is built, before any widget exists.
        RongIM.getInstance().logout();  // 融云注销登录
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_login, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mPhone = ViewHelper.findView(mView, R.id.phone_text);
        mKey = ViewHelper.findView(mView, R.id.key_text);
        mPhoneDelete = ViewHelper.findView(mView, R.id.delete_phone_layout);
        mShowKeyLayout = ViewHelper.findView(mView, R.id.show_key_layout);
        mShowImage = ViewHelper.findView(mView, R.id.show_image);
        mKeyDelete = ViewHelper.findView(mView, R.id.delete_layout);
        ViewHelper.setOnClickListener(mView, R.id.btn_login, this);
        ViewHelper.setOnClickListener(mView, R.id.delete_phone_layout, this);
        ViewHelper.setOnClickListener(mView, R.id.show_key_layout, this);
        ViewHelper.setOnClickListener(mView, R.id.delete_layout, this);
        ViewHelper.setOnClickListener(mView, R.id.register, this);
        ViewHelper.setOnClickListener(mView, R.id.forget_pwd, this);
    }

    private void initData() {
        // The extra defaults to -1 when absent, so only an explicit type of 1 shows the notice
        // dialog.
        int type = ((Activity) mContext).getIntent().getIntExtra("type", -1);
        if (type == 1) {
            final Dialog mDialog = DialogUtils.showDialogNoTitle(mContext, R.layout.dialog_normal_one, false);
            TextView content = (TextView) mDialog.findViewById(R.id.cotent);
            String time=Utils.getSystemTime();
            if(!TextUtils.isEmpty(time)){
                // Splitting on "-" and keeping only the last two parts applies just when there are
                // exactly three parts, so "x-y-z" becomes "y-z", while any other shape is shown
                // unchanged.
                String[] split = time.split("-");
                if(split!=null && split.length==3){
                    time=split[1]+"-"+split[2];
                }
            }
            content.setText("您的账号于" + time +mContext.getResources().getString(R.string.notice_more_login));
            mDialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }
        // Both keys are written only by loginSuccess, so empty or missing values leave the fields
        // as the layout defines them.
        String mPhoneLast = SharedPreferencesUtil.getShare(mContext, "phone_last_login");
        String mKeyLast = SharedPreferencesUtil.getShare(mContext, "key_last_login");
        if (!TextUtils.isEmpty(mPhoneLast)) {
            mPhone.setText(mPhoneLast);
        }
        if (!TextUtils.isEmpty(mKeyLast)) {
            mKey.setText(mKeyLast);
        }
        // The phone clear button is visible only while the phone field has focus.
        mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mPhoneDelete.setVisibility(View.VISIBLE);
                } else {
                    mPhoneDelete.setVisibility(View.GONE);
                }
            }
        });
        // The show-password and clear buttons for the password share that field's focus, so both
        // appear and disappear together.
        mKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mShowKeyLayout.setVisibility(View.VISIBLE);
                    mKeyDelete.setVisibility(View.VISIBLE);
                } else {
                    mShowKeyLayout.setVisibility(View.GONE);
                    mKeyDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     *  登陆
     */
    private void login() {
        String mPhoneStr = mPhone.getText().toString();
        String mKeyStr = mKey.getText().toString();
        // The phone number must be at least 11 characters and has no upper limit here, so a
        // 10-digit entry shows the phone error and a 12-digit one passes.
        if (TextUtils.isEmpty(mPhoneStr)||mPhoneStr.length()<11) {
            showToast(mContext.getResources().getString(R.string.login_phone_error));
        } else if (TextUtils.isEmpty(mKeyStr)||mKeyStr.length()<6||mKeyStr.length()>24) {
            showToast(mContext.getResources().getString(R.string.login_key_error));
        } else {
            // Only input that passes both checks reaches the presenter, and loginSuccess and
            // loginFail are the LoginContract.View callbacks for its result.
            mPresenter.login(mPhoneStr, mKeyStr);
        }
    }

    /**
     *  显示/隐藏密码
     */
    private void showOrHideKey() {
        if (mIsShowKey) {
            mKey.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIsShowKey = false;
        } else {
            mKey.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIsShowKey = true;
        }
        // Puts the caret after the last character once the transformation changes, so an
        // 8-character password gets selection 8.
        mKey.setSelection(mKey.getText().toString().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // login runs only when Utils.isFastClick() returns true, otherwise the tap is
                // ignored.
                if(Utils.isFastClick()){
                    login();
                }
                break;
            case R.id.delete_layout:
                mKey.setText("");
                break;
            case R.id.delete_phone_layout:
                mPhone.setText("");
                break;
            case R.id.forget_pwd:
                Intent mForgetIntent=new Intent(mContext,ForgetPasswordActivity.class);
                // Passes the phone text as currently typed, possibly empty, so the reset screen
                // can prefill it.
                mForgetIntent.putExtra("phone",mPhone.getText().toString());
                mContext.startActivity(mForgetIntent);
                break;
            case R.id.register:
                mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.show_key_layout:
                showOrHideKey();
                break;
            default:
                break;
        }
    }


    @Override
    public void loginSuccess(LoginOutBean loginInfo) {
        // The phone and password are stored before the null check, so they are saved even when
        // loginInfo is null and no navigation follows.
        SharedPreferencesUtil.setShare(mContext, "phone_last_login", mPhone.getText().toString());
        SharedPreferencesUtil.setShare(mContext, "key_last_login", mKey.getText().toString());
        if (loginInfo != null) {
            String number = loginInfo.getCustRobUpperLimit();
            String Token = loginInfo.getToken();
            if (!TextUtils.isEmpty(number)) {
                // Writing an empty string when the limit is missing overwrites any value left by
                // an earlier login rather than keeping it.
                SharedPreferencesUtil.setShare(mContext, "choooseNumber", number);
            } else {
                SharedPreferencesUtil.setShare(mContext, "choooseNumber", "");
            }
            if (!TextUtils.isEmpty(Token)) {
                SharedPreferencesUtil.setShare(mContext, "Token", Token);
            } else {
                SharedPreferencesUtil.setShare(mContext, "Token", "");
            }
            // Global login state is set in memory here, and the same bean is also persisted as
            // JSON under LoginBeanKey.
            WholeConfig.IsLogin=true;
            WholeConfig.mLoginBean=loginInfo;
            String mLoginBean = mGson.toJson(loginInfo);
            SharedPreferencesUtil.setShare(mContext, "LoginBeanKey",mLoginBean);
            // MainTabActivity receives loginstep=true, and this activity is finished so it is no
            // longer in the back stack.
            mContext.startActivity(new Intent(mContext, MainTabActivity.class).putExtra("loginstep", true));
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void loginFail() {

    }

}
