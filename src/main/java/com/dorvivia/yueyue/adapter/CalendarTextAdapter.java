/*
 * Wheel adapter that turns a string list into centred, single-line, dark grey TextViews, reusing a
 * passed-in TextView when it can. Text size is chosen on each bind from the fixed index given to
 * the constructor, and every newly made item view is recorded.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮的文字适配器: one TextView per item, the selected item in the large size, the others small.
 * Utils.setTextviewSize re-sizes the views listed by getItemViews() after a scroll.
 */
public class CalendarTextAdapter implements WheelViewAdapter {

    private Context mContext;
    private ArrayList<String> mList;
    /**
     * Set only in the constructor, so after a scroll sizes change only through the views listed by
     * getItemViews.
     */
    private int mCurrentItem;
    private int mMaxTextSize;
    private int mMinTextSize;
    /**
     * Every item view this adapter has created, in creation order.
     */
    private ArrayList<View> mItemViews = new ArrayList<>();
    private DataSetObservable mObservable = new DataSetObservable();

    public CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxTextSize, int minTextSize) {
        this.mContext = context;
        this.mList = list;
        this.mCurrentItem = currentItem;
        this.mMaxTextSize = maxTextSize;
        this.mMinTextSize = minTextSize;
    }

    /**
     * 已创建的条目 (all TextViews)
     */
    public ArrayList<View> getItemViews() {
        return mItemViews;
    }

    public CharSequence getItemText(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list, as getItem does.
        return mList.get(index);
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled TextView is already in mItemViews, so the list grows only when a fresh view
        // is created.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = createTextView();
            mItemViews.add(textView);
        }
        textView.setText(mList.get(index));
        // With currentItem 2, max 24 and min 14, index 2 gets 24 and every other index gets 14;
        // setTextSize(float) uses sp units.
        textView.setTextSize(index == mCurrentItem ? mMaxTextSize : mMinTextSize);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView instanceof TextView) {
            return convertView;
        }
        // Empty padding views are not recorded in mItemViews, so re-sizing through getItemViews
        // never reaches them and they stay small.
        TextView textView = createTextView();
        textView.setTextSize(mMinTextSize);
        return textView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setLines(1);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
