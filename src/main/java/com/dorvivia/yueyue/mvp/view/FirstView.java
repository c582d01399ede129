/*
 * Runs the splash screen. It restores any saved login from shared preferences into WholeConfig,
 * asks the presenter for the profile and version data, and after a one-second delay opens either
 * the guide screen or the main tab screen, then finishes the host Activity. The presenter reports
 * back through refreshPersonInfoSuccess and refreshCheckVersionSuccess, which write their results
 * into WholeConfig and preferences. The delayed handler reads those flags to choose where to go.
 * The context must be an Activity, because the handler casts it in order to finish it.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.App;
import com.dorvivia.yueyue.activity.GuideActivity;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.bean.CheckVersionOutBean;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.FirstContract;
import com.dorvivia.yueyue.mvp.presenter.FirstPresenter;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.Utils;

public class FirstView extends BaseView implements FirstContract.View{

    private View mView;
    private Gson mGson = new Gson();
    private FirstPresenter mPresenter;

    public FirstView(Context context) {
        super(context);
    }

    /**
     * Must be called before obtainRootView, because initData calls the presenter at once. A null
     * presenter throws inside the try block, which skips the remaining presenter calls but still
     * schedules the navigation.
     */
    public void setPresenter(FirstPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_first, null);

        initView();
        initData();
        return mView;
    }

    private void initView(){

    }

    private void initData(){

        try {
            // Reads the JSON that refreshPersonInfoSuccess stores under the same key.
            String mLoginInfoStr = SharedPreferencesUtil.getShare(mContext, "LoginBeanKey");
            // Gson returns null for null or empty input, so a missing or cleared value counts as
            // logged out. Malformed JSON throws, lands in the catch block and skips both presenter
            // calls.
            LoginOutBean loginInfo = mGson.fromJson(mLoginInfoStr, LoginOutBean.class);
            if (loginInfo != null) {
                WholeConfig.IsLogin = true;
                WholeConfig.mLoginBean = loginInfo;
                // The profile is refreshed only when a saved login exists.
                mPresenter.getPersonInfo();
            } else {
                WholeConfig.IsLogin = false;
                WholeConfig.mLoginBean = null;
            }
            mPresenter.checkVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is scheduled outside the try block, so navigation still happens when restoring the
        // login fails.
        Message msg = Message.obtain();
        msg.obj = null;
        msg.what = 0;
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * WholeConfig.ISHIDE is read only when the message is handled, so a version result can steer
     * navigation only if it has set the flag within the one-second delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    // Set in refreshCheckVersionSuccess. It skips the guide check entirely.
                    if(WholeConfig.ISHIDE){
                        mContext.startActivity(new Intent(mContext, MainTabActivity.class).putExtra("TabFlag", 0));
                        ((Activity)mContext).finish();

                    }else{
                        // Example: the stored value is 3 and the current version is 4, so 4 is
                        // stored and the guide opens. On the next launch 4 > 4 is false, so the
                        // main tab opens. The default of 0 means a first launch shows the guide
                        // whenever the current value is positive.
                        int curVersionName = Utils.getAppVersionName(mContext);
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance().getApplicationContext());
                        int lastVersion = prefs.getInt("VersionCode", 0);
                        if (curVersionName > lastVersion) {
                            // commit writes synchronously, so the new value is saved before the
                            // Activity is finished.
                            prefs.edit().putInt("VersionCode", curVersionName).commit();
                            mContext.startActivity(new Intent(mContext, GuideActivity.class));
                            ((Activity)mContext).finish();
                        } else {
                            mContext.startActivity(new Intent(mContext, MainTabActivity.class).putExtra("TabFlag", 0));
                            ((Activity)mContext).finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void refreshPersonInfoSuccess(LoginOutBean bean) {
        // The bean is stored even when null, and FirstGetInfoSuccess is set in both cases.
        WholeConfig.mLoginBean = bean;
        WholeConfig.FirstGetInfoSuccess = true;
        if(null != bean) {
                String mLoginBean = mGson.toJson(bean);
                WholeConfig.IsLogin = true;
                SharedPreferencesUtil.setShare(mContext, "LoginBeanKey", mLoginBean);
        } else {
            // An empty string reads back as null in initData, so the next launch starts logged
            // out.
            SharedPreferencesUtil.setShare(mContext, "LoginBeanKey", "");
            WholeConfig.IsLogin = false;
        }
    }

    @Override
    public void refreshCheckVersionSuccess(CheckVersionOutBean mInfo, final String oVersionNo, final String oUpdateUrl, String oUpdateType, String oUpdateContent) {
        // ISHIDE is only ever set to true here and is never reset in this class.
        if(!TextUtils.isEmpty(oVersionNo)){
            String hidecode = mContext.getResources().getString(R.string.hidecode);
            if(hidecode.equals(oVersionNo)){
                WholeConfig.ISHIDE = true;
            }
        }
        WholeConfig.FirstgetIVersion = true;
        if (null != mInfo) {
            WholeConfig.mCheckVisionBean = mInfo;
            // An empty address keeps the previous value. A null mInfo clears both fields.
            if(!TextUtils.isEmpty(mInfo.getFtpLookAddress())){
                WholeConfig.FtpLookAddress = mInfo.getFtpLookAddress();
            }
        }else {
            WholeConfig.mCheckVisionBean = null;
            WholeConfig.FtpLookAddress = null;
        }
    }
}
