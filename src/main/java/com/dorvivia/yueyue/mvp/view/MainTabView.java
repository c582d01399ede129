/*
 * Inflates the main screen, creates or restores four tab fragments and shows one at a time, first
 * chosen by the launching intent and then by tab clicks. During setup it registers a UN_READ
 * receiver and, depending on WholeConfig flags, asks MainTabPresenter for a version check, the
 * profile and a token. The presenter answers through the refresh and token callbacks. These write
 * results into WholeConfig and SharedPreferences and broadcast them to other pages. Setup runs
 * inside obtainRootView, so setPresenter comes first, and onDestroy releases the receiver.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.bean.CheckVersionOutBean;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.ParaConfig;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.fragment.MessageFragment;
import com.dorvivia.yueyue.fragment.MindFragment;
import com.dorvivia.yueyue.fragment.MineFragment;
import com.dorvivia.yueyue.fragment.Tab1Fragment;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.MainTabContract;
import com.dorvivia.yueyue.mvp.presenter.MainTabPresenter;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.ViewHelper;

/**
 * 主页: 四个 tab(首页、消息、关注、我的)。extra TabFlag 选中的 tab(0 首页,3 我的),
 * loginstep 表示刚登录。负责版本检查、刷新个人信息和连接融云。
 */
public class MainTabView extends BaseView implements MainTabContract.View, View.OnClickListener {

    /**
     * Tags run from main_tab_0 to main_tab_3, matching mFragments indexes; initData looks up
     * restored fragments by them.
     */
    private static final String TAG_PREFIX = "main_tab_";

    private View mView;
    private MainTabPresenter mPresenter;
    private MainTabActivity mActivity;
    private Gson mGson = new Gson();
    /**
     * Index order is home, message, mind, mine. mFragments, mTabs, newTab and onClick all share
     * it, so changing one means changing all four.
     */
    private final Fragment[] mFragments = new Fragment[4];
    private final TextView[] mTabs = new TextView[4];
    /**
     * -1 means nothing is selected yet, so the first selectTab call never returns early, even for
     * tab 0.
     */
    private int mNowSelect = -1;
    /**
     * Set once the UN_READ receiver is registered. onDestroy checks it, so unregisterReceiver runs
     * at most once; unregistering an unregistered receiver throws IllegalArgumentException.
     */
    private boolean mIsRegist = false;

    public MainTabView(Context context) {
        super(context);
        // The cast requires the context to be a MainTabActivity; any other Context throws
        // ClassCastException here.
        mActivity = (MainTabActivity) context;
    }

    /**
     * Needed before obtainRootView, because initData may call checkVersion, getPersonInfo or
     * getToken on the presenter while inflating.
     */
    public void setPresenter(MainTabPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        // Inflated with a null parent, so the root element's layout_ params are not applied at
        // this point.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_tab, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mTabs[0] = ViewHelper.findView(mView, R.id.main_tab_home);
        mTabs[1] = ViewHelper.findView(mView, R.id.main_tab_message);
        mTabs[2] = ViewHelper.findView(mView, R.id.main_tab_mind);
        mTabs[3] = ViewHelper.findView(mView, R.id.main_tab_mine);
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
    }

    private void initData() {
        // 页面重建时 FragmentManager 已恢复了各页,按 tag 取回,避免重复添加
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAG_PREFIX + i);
            if (fragment == null) {
                fragment = newTab(i);
                // 先不可见,选中时才懒加载
                fragment.setUserVisibleHint(false);
                ft.add(R.id.main_tab_container, fragment, TAG_PREFIX + i);
            }
            // Every tab, whether restored or newly added, starts hidden; selectTab below then
            // shows exactly one.
            ft.hide(fragment);
            mFragments[i] = fragment;
        }
        // Commits even if the activity state was already saved, at the cost of this transaction
        // possibly being lost on restore.
        ft.commitAllowingStateLoss();

        // For example, TabFlag 7 fails the tab >= 4 check and becomes 0, as does any negative
        // value.
        int tab = mActivity.getIntent().getIntExtra("TabFlag", 0);
        if (tab < 0 || tab >= mFragments.length) {
            tab = 0;
        }
        selectTab(tab);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ParaConfig.UN_READ);
        // Registered only here; onDestroy is the matching unregister.
        mContext.registerReceiver(mBroadcastReceiver, filter);
        mIsRegist = true;

        // 启动页已取到版本信息时不再重复检查
        if (!WholeConfig.FirstgetIVersion) {
            mPresenter.checkVersion();
        }
        if (WholeConfig.IsLogin) {
            // 资料有改动(编辑资料后回到"我的")时也重新获取
            if (!WholeConfig.FirstGetInfoSuccess || WholeConfig.IsLoginInfoChanse) {
                mPresenter.getPersonInfo();
            }
            // 刚登录(可能换了账号)或尚未连上融云时取 token 并连接
            boolean loginstep = mActivity.getIntent().getBooleanExtra("loginstep", false);
            // For example, loginstep false with mISLoad true skips the request. loginstep true or
            // mISLoad false alone is enough to fetch a token.
            if (loginstep || !WholeConfig.mISLoad) {
                mPresenter.getToken();
            }
        }
    }

    /**
     * Index 0 and any unexpected index both give Tab1Fragment.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new MessageFragment();
            case 2:
                return new MindFragment();
            case 3:
                return new MineFragment();
            default:
                return new Tab1Fragment();
        }
    }

    private void selectTab(int index) {
        // Tapping the current tab again does nothing: no transaction and no hint or colour change.
        if (index == mNowSelect) {
            return;
        }
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            boolean select = i == index;
            if (select) {
                ft.show(mFragments[i]);
            } else {
                ft.hide(mFragments[i]);
            }
            mTabs[i].setSelected(select);
            mTabs[i].setTextColor(select ? mContext.getResources().getColor(R.color.apply_first_btn2)
                    : Color.parseColor("#999999"));
        }
        ft.commitAllowingStateLoss();
        // BaseFragment1 loads a page once it is visible and resumed
        for (int i = 0; i < mFragments.length; i++) {
            // Exactly one fragment gets true, so only the selected page treats itself as visible.
            mFragments[i].setUserVisibleHint(i == index);
        }
        // Recorded last, so the early-return check compares against the tab that was actually
        // switched to.
        mNowSelect = index;
    }

    @Override
    public void onClick(View view) {
        // Clicks from ids other than the four tab views fall to default and are ignored.
        switch (view.getId()) {
            case R.id.main_tab_home:
                selectTab(0);
                break;
            case R.id.main_tab_message:
                selectTab(1);
                break;
            case R.id.main_tab_mind:
                selectTab(2);
                break;
            case R.id.main_tab_mine:
                selectTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * 通知中心读过消息后发 UN_READ,刷新"我的"页的未读角标。
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getInstance() can return null, and the check skips the badge update in that case
            // instead of throwing.
            if (ParaConfig.UN_READ.equals(intent.getAction()) && MineFragmentView.getInstance() != null) {
                MineFragmentView.getInstance().setUnread();
            }
        }
    };

    public void onDestroy() {
        // A second call finds mIsRegist false and does nothing.
        if (mIsRegist) {
            mIsRegist = false;
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void refreshCheckVersionSuccess(CheckVersionOutBean mInfo, String oVersionNo, String oUpdateUrl,
                                           String oUpdateType, String oUpdateContent) {
        // ISHIDE is only set to true here, never back to false. It turns on when the returned
        // version number equals the hidecode string resource.
        if (!TextUtils.isEmpty(oVersionNo)
                && mContext.getResources().getString(R.string.hidecode).equals(oVersionNo)) {
            WholeConfig.ISHIDE = true;
        }
        // Marked even when mInfo is null, so a later initData skips checkVersion.
        WholeConfig.FirstgetIVersion = true;
        if (null != mInfo) {
            WholeConfig.mCheckVisionBean = mInfo;
            // A non-null bean with an empty address keeps the previous FtpLookAddress; only a null
            // bean clears it.
            if (!TextUtils.isEmpty(mInfo.getFtpLookAddress())) {
                WholeConfig.FtpLookAddress = mInfo.getFtpLookAddress();
            }
        } else {
            WholeConfig.mCheckVisionBean = null;
            WholeConfig.FtpLookAddress = null;
        }
        // 首页据此加载服务器下发的背景图
        mContext.sendBroadcast(new Intent(ParaConfig.CHECK_VEWSION));
    }

    @Override
    public void rongConnected() {
        // 消息提醒已由 presenter 打开,这里无需再处理
    }

    @Override
    public void refreshPersonInfoSuccess(LoginOutBean bean) {
        // A null bean logs the user out: mLoginBean becomes null, IsLogin false, and the stored
        // login JSON is replaced by an empty string.
        WholeConfig.mLoginBean = bean;
        // Set for a null bean too, so a later initData fetches the profile only when
        // IsLoginInfoChanse is set.
        WholeConfig.FirstGetInfoSuccess = true;
        if (null != bean) {
            WholeConfig.IsLogin = true;
            SharedPreferencesUtil.setShare(mContext, ParaConfig.LoginBeanKey, mGson.toJson(bean));
        } else {
            WholeConfig.IsLogin = false;
            SharedPreferencesUtil.setShare(mContext, ParaConfig.LoginBeanKey, "");
        }
        // "我的"等页按新资料刷新
        mContext.sendBroadcast(new Intent(ParaConfig.PERSON_INFO));
    }

    @Override
    public void getTokenSuccess(String token) {
        // The token path runs getToken, then getTokenSuccess, then connectRong; rongConnected is
        // the presenter's signal that it finished.
        mPresenter.connectRong(token);
    }
}
