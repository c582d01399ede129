/*
 * Serves pages by index from a given fragment list, with the page count equal to the list size.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器: one page per fragment of the given list.
 */
public class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mList;

    public MyFrageStatePagerAdapter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new one, so the fragments in the list are the
        // pages shown.
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
