/*
 * Lets a signed-in user change the password. rightClick checks the three fields on the device and
 * only then asks the presenter. The presenter's success callback signs the user out and opens the
 * login screen.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.LoginActivity;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.EditPasswordContract;
import com.dorvivia.yueyue.mvp.presenter.EditPasswordPresenter;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.ViewHelper;

public class EditPasswordView extends BaseView implements EditPasswordContract.View {
    private View mView;
    private EditText mOldPsw, mNewPsw, mAgainPsw;

    private EditPasswordPresenter mPresenter;

    public void setPresenter(EditPasswordPresenter presenter) {
        mPresenter = presenter;
    }

    public EditPasswordView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_edit_password, null);
        initView();
        initData();
        return mView;
    }


    private void initView() {
        mOldPsw = ViewHelper.findView(mView, R.id.oldpsw);
        mNewPsw = ViewHelper.findView(mView, R.id.newpsw);
        mAgainPsw = ViewHelper.findView(mView, R.id.againpsw);
    }

    private void initData() {
    }

    public void rightClick() {
        // All three inputs are trimmed first, so surrounding spaces never count toward the 6 to 16
        // character limit.
        String OldPsw = mOldPsw.getText().toString().trim();
        String NewPsw = mNewPsw.getText().toString().trim();
        String AgainPsw = mAgainPsw.getText().toString().trim();
        if (TextUtils.isEmpty(OldPsw)) {
            showToast("请输入旧密码");
        } else if (TextUtils.isEmpty(NewPsw) || NewPsw.length() < 6 || NewPsw.length() > 16) {
            showToast("新密码输入错误，请输入6-16位密码");
        } else if (TextUtils.isEmpty(AgainPsw) || AgainPsw.length() < 6 || AgainPsw.length() > 16) {
            showToast("重复输入错误，请输入6-16位密码");
        } else if (!AgainPsw.equals(NewPsw)) {
            showToast("新密码，重复输入密码不一致，请核对后重试");
        } else {
            mPresenter.editPassword(OldPsw, NewPsw);
        }
    }

    @Override
    public void editPasswordSuccess() {
        // Clears the in-memory login and the stored "LoginBeanKey" value, so the next screen
        // starts signed out.
        WholeConfig.mLoginBean = null;
        WholeConfig.IsLogin = false;
        SharedPreferencesUtil.setShare(mContext, "LoginBeanKey", "");
        // The context must be an Activity, since it is cast and finished right after the login
        // screen starts.
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
        ((Activity) mContext).finish();
    }
}
