/*
 * Pager adapter over a fixed list of ready-made views: each page adds its stored view to the pager
 * and removes it when the pager drops the page.
 */
package com.dorvivia.yueyue.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器: pages are the prepared views.
 */
public class GuideViewPageAdapter extends PagerAdapter {

    private List<View> mViews;

    public GuideViewPageAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // The same View instance is reused, so destroyItem must remove it before it is added
        // again, since a view can have only one parent.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
