/*
 * Builds a three-tab screen whose pages are VideoChatTwoFragment instances in a ViewPager, with an
 * indicator line that slides under the chosen tab header. The pager is filled only after the
 * presenter reports on location: setLocation and setLocationFail both call initViewPager, so the
 * pages never exist before that callback. The index of the shown page is shared by tab clicks and
 * page swipes, and lineMove animates the line from where it last stopped. setPresenter must be
 * called before obtainRootView, because initView asks the presenter for the location.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.amap.api.location.AMapLocation;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ChatTwoActivity;
import com.dorvivia.yueyue.adapter.MyFrageStatePagerAdapter;
import com.dorvivia.yueyue.config.ParaConfig;
import com.dorvivia.yueyue.fragment.VideoChatTwoFragment;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ChatTwoContract;
import com.dorvivia.yueyue.mvp.presenter.ChatTwoPresenter;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatTwoView extends BaseView implements ChatTwoContract.View, View.OnClickListener {
    private View mView;

    private ChatTwoPresenter mPresenter;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentLists;
    private View mLine;
    /**
     * X offset in pixels where the indicator line last came to rest, starting at 0; each new
     * animation starts here, so the line slides from its previous tab rather than from the left
     * edge.
     */
    private int mOldWidth;
    /**
     * Index of the shown page, 0 to 2; tab clicks and swipes both update it, so a tap on the
     * current tab can be ignored.
     */
    private int mNowSelect = 0;
    private String mCity;
    private int mType;

    public ChatTwoView(Context paramContext) {
        super(paramContext);
    }

    public void setPresenter(ChatTwoPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_video_chat_two, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        // Needs mPresenter, so setPresenter must already have run; the reply arrives through
        // setLocation or setLocationFail.
        mPresenter.getLocation();
        mType = ((Activity) mContext).getIntent().getIntExtra("type", 0);
        mCity=((Activity) mContext).getIntent().getStringExtra("city");
        mLine = ViewHelper.findView(mView, R.id.line);
        mViewPager = (ViewPager) ViewHelper.findView(mView, R.id.viewpager);
        ViewHelper.setOnClickListener(mView, R.id.part_1, this);
        ViewHelper.setOnClickListener(mView, R.id.part_2, this);
        ViewHelper.setOnClickListener(mView, R.id.part_3, this);
    }

    private void initData() {
        // Places the line under the first tab, sliding from x 0 because mOldWidth is still 0; the
        // pages themselves come later, from the location callbacks.
        lineMove(0);
    }

    private void initViewPager() {
        mFragmentLists = new ArrayList<>();
        // With three pages, a limit of 3 keeps every page alive rather than letting off-screen
        // fragments be destroyed and rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(3);

        // A null or empty city becomes "", so the first two pages receive a non-null city string.
        String city = "";
        if (!TextUtils.isEmpty(mCity)) {
            city = mCity;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("city", city);
        VideoChatTwoFragment videoChatTwoFragment = new VideoChatTwoFragment();
        videoChatTwoFragment.setArguments(bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 2);
        bundle1.putString("city", city);
        VideoChatTwoFragment videoChatTwoFragment1 = new VideoChatTwoFragment();
        videoChatTwoFragment1.setArguments(bundle1);

        // The third page gets only its type; no city is put in its arguments.
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 3);
        VideoChatTwoFragment videoChatTwoFragment2 = new VideoChatTwoFragment();
        videoChatTwoFragment2.setArguments(bundle2);

        mFragmentLists.add(videoChatTwoFragment);
        mFragmentLists.add(videoChatTwoFragment1);
        mFragmentLists.add(videoChatTwoFragment2);

        // The context must be a ChatTwoActivity, because its support FragmentManager hosts the
        // pages.
        mViewPager.setAdapter(new MyFrageStatePagerAdapter(((ChatTwoActivity) mContext).getSupportFragmentManager(), mContext, mFragmentLists));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swipes update the shared index and move the line the same way a tab click does.
                mNowSelect = i;
                lineMove(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * Each tab gets a third of the screen width, and the 50dp line is centred in its tab; position
     * must be 0, 1 or 2. For example, with a 1080 px screen and a 150 px line, a tab is 360 px
     * wide, so the first tab's endX is (360 - 150) / 2 = 105, the second's is 465 and the third's
     * is 825.
     */
    private void lineMove(int position) {
        int with = ParaConfig.mScreenWidth / 3;
        int linewidth = Utils.dip2px(mContext, 50f);
        int endX = (with - linewidth) / 2;
        Animation animation = null;

        if (position == 0) {

            animation = new TranslateAnimation(mOldWidth, endX, 0, 0);
        } else if (position == 1) {
            endX = endX + with;
            animation = new TranslateAnimation(mOldWidth, endX, 0, 0);
        } else if (position == 2) {
            endX = endX + with * 2;
            animation = new TranslateAnimation(mOldWidth, endX, 0, 0);
        }
        // Stored before the animation starts, so the next move begins where this one ends.
        mOldWidth = endX;
        // TranslateAnimation does not move the view's layout position; fill-after keeps the line
        // drawn at endX instead of snapping back.
        animation.setFillAfter(true);
        animation.setDuration(300);
        mLine.startAnimation(animation);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.part_1:
                // Tapping the tab that is already shown does nothing.
                if (mNowSelect != 0) {
                    mViewPager.setCurrentItem(0);
                    lineMove(0);
                    mNowSelect = 0;
                }

                break;
            case R.id.part_2:
                if (mNowSelect != 1) {
                    mViewPager.setCurrentItem(1);
                    lineMove(1);
                    mNowSelect = 1;
                }

                break;
            case R.id.part_3:
                if (mNowSelect != 2) {
                    mViewPager.setCurrentItem(2);
                    lineMove(2);
                    mNowSelect = 2;
                }

                break;
        }
    }

    @Override
    public void setLocation(AMapLocation aMapLocation) {
        // Every 市 character is removed from the city name before the name is passed to the pages.
        mCity = aMapLocation.getCity().replace("市", "");
        initViewPager();
    }

    @Override
    public void setLocationFail() {
        // The pages are still built, using mCity as it was read from the intent.
        initViewPager();
    }
}
