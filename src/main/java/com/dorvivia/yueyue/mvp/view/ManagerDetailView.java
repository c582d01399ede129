/*
 * Hosts two tabs over a ViewPager, each a ManagerDetailFragment given the same member bean and a
 * type of 1 or 2, with a sliding underline under the chosen tab title. setData must come before
 * obtainRootView, because initData packs mBean into both fragments' arguments at that point. Tab
 * taps and page swipes both move the underline through lineMove and recolour the titles.
 * mNowSelect records the chosen tab, so a tap on that tab does nothing. The context must be a
 * ManagerDetailActivity, since its fragment manager backs the pager adapter.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ManagerDetailActivity;
import com.dorvivia.yueyue.adapter.MyFrageStatePagerAdapter;
import com.dorvivia.yueyue.bean.ManagerOutBean;
import com.dorvivia.yueyue.config.ParaConfig;
import com.dorvivia.yueyue.fragment.ManagerDetailFragment;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ManagerDetailContract;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ManagerDetailView extends BaseView implements ManagerDetailContract.View,View.OnClickListener {
    private View mView;

    private List<Fragment> mFragmentLists;
    private TextView mPartOne,mPartTwo;
    private View mLine;
    /**
     * Underline x offset after the last move; each new animation starts from here, beginning at 0.
     */
    private int mOldWidth;
    private ViewPager mViewPager;
    private ManagerOutBean mBean;
    private int mNowSelect = 0;// 0代表选择第一个item，1代表选择第二个item

    public ManagerDetailView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_manager_detail, null);
        initView();
        initData();
        return mView;
    }

    public void setData(ManagerOutBean bean){
        this.mBean  = bean;
    }

    private void initView(){
        mLine = ViewHelper.findView(mView,R.id.line);
        mViewPager = ViewHelper.findView(mView,R.id.viewpager);
        mPartOne = ViewHelper.findView(mView,R.id.part_1);
        mPartTwo = ViewHelper.findView(mView,R.id.part_2);
        ViewHelper.setOnClickListener(mView,R.id.part_1,this);
        ViewHelper.setOnClickListener(mView,R.id.part_2,this);
    }

    private void initData(){
        mFragmentLists = new ArrayList<>();
        // A limit of 2 covers both pages, so neither fragment is destroyed while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(2);

        Bundle bundle1 =new Bundle();
        bundle1.putSerializable("data",mBean);
        // Type 1 and 2 pick the fragment's customer-type filter, as its setData maps them.
        bundle1.putInt("type",1);
        ManagerDetailFragment fragment1=new ManagerDetailFragment();
        fragment1.setArguments(bundle1);

        Bundle bundle2 =new Bundle();
        bundle2.putSerializable("data",mBean);
        bundle2.putInt("type",2);
        ManagerDetailFragment fragment2=new ManagerDetailFragment();
        fragment2.setArguments(bundle2);

        mFragmentLists.add(fragment1);
        mFragmentLists.add(fragment2);
        mViewPager.setAdapter(new MyFrageStatePagerAdapter(((ManagerDetailActivity)mContext).getSupportFragmentManager(), mContext, mFragmentLists));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes land here, as do setCurrentItem calls that change the page, so both
                // routes recolour the titles.
                mNowSelect = position;
                lineMove(position);
                if(mNowSelect == 0){
                    mPartOne.setTextColor(mContext.getResources().getColor(R.color.apply_first_btn2));
                    mPartTwo.setTextColor(Color.parseColor("#333333"));
                }else if(mNowSelect == 1){
                    mPartOne.setTextColor(Color.parseColor("#333333"));
                    mPartTwo.setTextColor(mContext.getResources().getColor(R.color.apply_first_btn2));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        toPartOne();
    }

    /**
     * Centres a 90dp underline inside the chosen half of the screen. Example: on a 1080px-wide
     * screen where 90dp is 270px, the half is 540, so endX is (540-270)/2 = 135 for tab 0 and
     * 135+540 = 675 for tab 1.
     */
    private void lineMove(int position){
        int with = ParaConfig.mScreenWidth/2;//一半的屏幕长度
        int linewidth = Utils.dip2px(mContext,90);//线的长度
        int endX = (with-linewidth)/2; //算出需要偏移的位置，(one-line),之后得出偏移值。

        Animation animation = null;
        if(position == 0) {
            animation = new TranslateAnimation(mOldWidth, endX, 0, 0);
        }else if(position == 1){
            endX = endX+with;
            animation = new TranslateAnimation(mOldWidth, endX, 0, 0);
        }
        mOldWidth = endX;
        // Fill-after keeps the line drawn at its end position after the 300 ms slide, since the
        // view itself is not moved.
        animation.setFillAfter(true);
        animation.setDuration(300);
        mLine.startAnimation(animation);
    }

    /**
     * Sets the line and title colours directly instead of relying on onPageSelected, which a call
     * for the page already shown need not trigger.
     */
    private void toPartOne(){
        mViewPager.setCurrentItem(0);
        lineMove(0);
        mNowSelect = 0;
        mPartOne.setTextColor(mContext.getResources().getColor(R.color.apply_first_btn2));
        mPartTwo.setTextColor(Color.parseColor("#333333"));
    }

    private void toPartTwo(){
        mViewPager.setCurrentItem(1);
        lineMove(1);
        mNowSelect = 1;
        mPartOne.setTextColor(Color.parseColor("#333333"));
        mPartTwo.setTextColor(mContext.getResources().getColor(R.color.apply_first_btn2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.part_1:
                // A tap on the tab already shown is ignored, so the line does not replay its
                // slide.
                if(mNowSelect != 0){
                    toPartOne();
                }
                break;
            case R.id.part_2:
                if(mNowSelect != 1){
                    toPartTwo();
                }
                break;
        }
    }
}
