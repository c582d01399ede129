/*
 * Shows a three-page onboarding pager with indicator dots. A bottom bar appears only on the last
 * page. The bar holds a checkbox and an enter button, and the button is enabled only while the box
 * is checked. The enter button opens MainTabActivity on tab 0 and finishes the host Activity, so
 * the context must be an Activity. obtainRootView runs initView before initData because initData
 * relies on mInflater, mPointLayout and mViewPager, which initView sets.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.adapter.GuideViewPageAdapter;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.GuideContract;
import com.dorvivia.yueyue.mvp.presenter.GuidePresenter;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends BaseView implements GuideContract.View, View.OnClickListener {

    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    /**
     * The array length sets the number of pages and dots and the last-page index.
     */
    private int[] mImgs;
    private GuideViewPageAdapter mAdapter;
    private List<View> mViews;
    private View mView;
    private GuidePresenter mPresenter;
    private PercentLinearLayout mPointLayout;
    private PercentLinearLayout mBottomLayout;
    private ImageView mButton;
    private boolean mIsSelect = false;
    private CheckBox mCheckBox;

    public GuideView(Context context) {
        super(context);
    }

    public void setPresenter(GuidePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_guide, null);
        initView();
        initData();
        return mView;
    }

    public void initView() {
        mInflater =LayoutInflater.from(mContext);
        mViewPager = (ViewPager)ViewHelper.findView(mView, R.id.viewpager);
        mPointLayout = (PercentLinearLayout)ViewHelper.findView(mView, R.id.pointlayout);
        mBottomLayout = (PercentLinearLayout) ViewHelper.findView(mView, R.id.botton_layout);
        mCheckBox = (CheckBox) ViewHelper.findView(mView, R.id.checkbox);
        mButton = (ImageView) ViewHelper.findView(mView, R.id.btn);
        ViewHelper.setOnClickListener(mView, R.id.btn, this);
        ViewHelper.setOnClickListener(mView, R.id.layout_1, this);
        // The button starts disabled. The checkbox listener below keeps its clickable and enabled
        // state equal to the checkbox state on every change.
        mButton.setClickable(false);
        mButton.setEnabled(false);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mButton.setClickable(true);
                    mButton.setEnabled(true);
                }
                else{
                    mButton.setClickable(false);
                    mButton.setEnabled(false);
                }
                mIsSelect = isChecked;
            }
        });
        // Runs after the listener is attached, so a change to checked passes through it and
        // enables the button.
        mCheckBox.setChecked(true);
    }

    public void initData() {
        mImgs = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
        // Called before any dot exists, so it takes the build branch, which always highlights the
        // first dot and ignores the index.
        createPointLinear(0);

        mViews = new ArrayList<>();
        for(int i = 0; i < mImgs.length; i++){
            // Each page gets its own inflated view.
            View view = mInflater.inflate(R.layout.item_guide, null);
            ImageView imgView = (ImageView)ViewHelper.findView(view, R.id.background);

            // If setting the background fails, the stack trace is printed and the page is still
            // added, with no background.
            try {
                imgView.setBackgroundResource(mImgs[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mViews.add(view);
        }

        mAdapter = new GuideViewPageAdapter(mViews);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPageSelected(int selIndex) {
            // With three images the last index is 3 - 1 = 2, so the bottom bar shows only on the
            // third page.
            if(selIndex == mImgs.length-1){
                mBottomLayout.setVisibility(View.VISIBLE);
            }else{
                mBottomLayout.setVisibility(View.GONE);
            }
            createPointLinear(selIndex);
        }

    }

    public void createPointLinear(int index) {
        // The first call creates one dot per image. Later calls only swap images, so an index
        // outside 0 to childCount - 1 leaves every dot unhighlighted.
        if(mPointLayout.getChildCount() == 0){
            for(int i = 0; i < mImgs.length; i ++){
                ImageView image = new ImageView(mContext);
                if(i == 0){
                    image.setImageResource(R.drawable.guide_point1);
                }else{
                    image.setImageResource(R.drawable.guide_point2);
                }

                // The values are pixels: 5 on each side, with no top or bottom padding.
                image.setPadding(5,0,5,0);
                mPointLayout.addView(image);
            }
        }else{
            for(int i = 0; i < mPointLayout.getChildCount(); i++) {
                ImageView image = (ImageView)mPointLayout.getChildAt(i);
                if(i == index){
                    image.setImageResource(R.drawable.guide_point1);
                }else{
                    image.setImageResource(R.drawable.guide_point2);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggling the box here also goes through the checked-change listener, so the button
            // state follows.
            case R.id.layout_1:
                if(mCheckBox.isChecked()){
                    mCheckBox.setChecked(false);
                }else{
                    mCheckBox.setChecked(true);
                }
                break;
            case R.id.btn:
                // The button only receives this click while the checkbox is checked, because it is
                // disabled otherwise.
                mContext.startActivity(new Intent(mContext, MainTabActivity.class).putExtra("TabFlag", 0));
                ((Activity)mContext).finish();
                break;
        }
    }
}
