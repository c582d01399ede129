/*
 * Runs the settings screen: three rows open the notice, blacklist and password screens, and the
 * exit button logs out. Logout clears the global login state and the saved login data, then opens
 * LoginActivity. When the user's match state is "1", a confirmation dialog comes first, and the
 * presenter leaves the chat before exitChatSuccess finishes the logout.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.EditPasswordActivity;
import com.dorvivia.yueyue.activity.LoginActivity;
import com.dorvivia.yueyue.activity.SettingBlackListActivity;
import com.dorvivia.yueyue.activity.SettingNoticeActivity;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.SettingContract;
import com.dorvivia.yueyue.mvp.presenter.SettingPresenter;
import com.dorvivia.yueyue.util.DialogUtils;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.ViewHelper;

public class SettingView extends BaseView implements SettingContract.View, View.OnClickListener {

    private View mView;
    private SettingPresenter mPresenter;

    public SettingView(Context context) {
        super(context);
    }

    public void setPresenter(SettingPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_setting, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        // Each id registered here must also have a case in onClick, which ignores any other view.
        ViewHelper.setOnClickListener(mView, R.id.exit_btn, this);
        ViewHelper.setOnClickListener(mView, R.id.rel_1, this);
        ViewHelper.setOnClickListener(mView, R.id.rel_2, this);
        ViewHelper.setOnClickListener(mView, R.id.rel_4, this);
    }

    private void initData() {

    }

    private void exitVideo() {
        // Both buttons dismiss the dialog; only the confirm button calls the presenter, and logout
        // then waits for exitChatSuccess.
        final Dialog dialog = DialogUtils.showDialogNoTitle(mContext, R.layout.dialog_normal, false);
        TextView mContent = dialog.findViewById(R.id.cotent);
        TextView mCancle = dialog.findViewById(R.id.cancle);
        TextView mSure = dialog.findViewById(R.id.sure);
        mContent.setText("您正处于发布视频状态，退出登录将退出发布状态，是否继续？");
        mCancle.setText("取消");
        mSure.setText("继续");
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // No logout happens here; the state is cleared only once the presenter reports
                // success.
                mPresenter.exitChat();
            }
        });
    }

    private void exit() {
        // A match state of exactly "1" takes the confirmation path; a missing user, an empty state
        // or any other value logs out at once.
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getMatchState())
                && WholeConfig.mLoginBean.getMatchState().equals("1")) {
            exitVideo();
        } else {
            exitStuta();
        }
    }

    private void exitStuta() {
        // Clears the in-memory login fields, the "Friend" preference flag and the stored
        // "LoginBeanKey" value before the login screen opens.
        WholeConfig.mLoginBean = null;
        WholeConfig.IsLogin = false;
        SharedPreferencesUtil.clearShareFlag(mContext, "Friend");
        WholeConfig.mISLoad = false;
        SharedPreferencesUtil.setShare(mContext, "LoginBeanKey", "");
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_btn:
                exit();
                break;
            case R.id.rel_1:
                mContext.startActivity(new Intent(mContext, SettingNoticeActivity.class));
                break;
            case R.id.rel_2:
                mContext.startActivity(new Intent(mContext, SettingBlackListActivity.class));
                break;
            case R.id.rel_4:
                mContext.startActivity(new Intent(mContext, EditPasswordActivity.class));
                break;
        }
    }

    /**
     * Presenter callback after exitChat; it completes the logout that exitVideo deferred.
     */
    @Override
    public void exitChatSuccess() {
        exitStuta();
    }
}
