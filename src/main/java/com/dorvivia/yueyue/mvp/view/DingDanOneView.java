/*
 * Builds the orders screen as a ViewPager of order-list fragments, chosen by the signed-in
 * account's type, with a two-tab header and an underline that slides between its halves. Accounts
 * of type "2" get a service page at index 0 and a customer page at index 1; other accounts get
 * only the customer page and no header. Tab clicks in onClick and swipes in onPageSelected both
 * update mNowSelect and call lineMove, so the header, the line and the page stay in step.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.DingDanOneActivity;
import com.dorvivia.yueyue.adapter.MyFrageStatePagerAdapter;
import com.dorvivia.yueyue.config.ParaConfig;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.fragment.CustorDingDanFragment;
import com.dorvivia.yueyue.fragment.ServiceDingDanFragment;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.DingDanOneContract;
import com.dorvivia.yueyue.mvp.presenter.DingDanOnePresenter;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DingDanOneView extends BaseView implements DingDanOneContract.View, View.OnClickListener {
    private View mView;
    private ViewPager mViewPager;
    private TextView mServicePart, mCustorPart;
    private PercentRelativeLayout mLineLayout;
    private PercentLinearLayout mHeadLayout;
    private View mLine;

    /**
     * Index of the page being shown: 0 for the service page and 1 for the customer page when both
     * exist.
     */
    private int mNowSelect = 0;

    private DingDanOneActivity mActivity;

    private DingDanOnePresenter mPresenter;

    public void setPresenter(DingDanOnePresenter presenter) {
        mPresenter = presenter;
    }

    public DingDanOneView(Context mContext) {
        super(mContext);
        // The context must be a DingDanOneActivity, since its fragment manager backs the pager;
        // any other context throws ClassCastException here.
        mActivity = (DingDanOneActivity) mContext;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_dingdan_one, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mViewPager = ViewHelper.findView(mView, R.id.viewpager);
        mServicePart = ViewHelper.findView(mView, R.id.service_part);
        mCustorPart = ViewHelper.findView(mView, R.id.custor_part);
        mHeadLayout = ViewHelper.findView(mView, R.id.head_layout);
        ViewHelper.setOnClickListener(mView, R.id.service_part, this);
        ViewHelper.setOnClickListener(mView, R.id.custor_part, this);
        mLine = ViewHelper.findView(mView, R.id.line);
        mLineLayout = ViewHelper.findView(mView, R.id.line_layout);
    }

    private void lineMove(int position) {
        // Each tab takes half the screen, so the line slides by that width: on a 1080-pixel screen
        // it moves 540 pixels, from 540 to 0 for tab 0 and from 0 to 540 for tab 1.
        int lineWidth = ParaConfig.mScreenWidth / 2;
        Animation animation = null;
        if (position == 0) {
            animation = new TranslateAnimation(lineWidth, 0, 0, 0);
        } else if (position == 1) {
            animation = new TranslateAnimation(0, lineWidth, 0, 0);
        }
        // Keeps the line where the animation ends instead of snapping back to its layout position.
        animation.setFillAfter(true);
        animation.setDuration(300);
        mLine.startAnimation(animation);
    }

    private List<Fragment> mFragmentLists;

    @SuppressLint("WrongConstant")
    private void initData() {
        mFragmentLists = new ArrayList<>();

        // With no login bean or an empty type, no fragment is added and the pager stays empty.
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getCustType())) {

            // Type "2" (service provider) gets two pages, service at index 0 and customer at index
            // 1, and an offscreen limit of 2 keeps both alive.
            if ("2".equals(WholeConfig.mLoginBean.getCustType())) {
                //服务者
                mViewPager.setOffscreenPageLimit(2);
                mFragmentLists.add(new ServiceDingDanFragment());
                mFragmentLists.add(new CustorDingDanFragment());
            } else {
                //消费者
                mViewPager.setOffscreenPageLimit(1);
                mFragmentLists.add(new CustorDingDanFragment());
                // With a single page the tab header and the line are hidden, since there is
                // nothing to switch to.
                mHeadLayout.setVisibility(View.GONE);
                mLineLayout.setVisibility(View.GONE);
            }
        }

        mViewPager.setAdapter(new MyFrageStatePagerAdapter(mActivity.getSupportFragmentManager(), mContext, mFragmentLists));
        // 声明viewpager 的事件
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Swipes follow the same path as tab clicks, keeping mNowSelect and the line in
                // step with the page.
                mNowSelect = arg0;
                lineMove(arg0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custor_part:
                // Skipping the tab already shown avoids replaying the slide from the other half.
                if (mNowSelect != 1) {
                    mViewPager.setCurrentItem(1);
                    lineMove(1);
                    mNowSelect = 1;
                }
                break;

            case R.id.service_part:
                if (mNowSelect != 0) {
                    mViewPager.setCurrentItem(0);
                    lineMove(0);
                    mNowSelect = 0;
                }
                break;
            default:
                break;
        }
    }
}
