/*
 * Shows each WhatDoBean's NAME as a filter label in an item_order_filter row. A bean whose getFlag
 * is true gets white text on the apply_first_btn2 color, and any other gets dark text on white.
 * setData swaps the list and redraws, so toggling a flag only shows after the adapter is notified.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.WhatDoBean;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.List;

/**
 * 订单筛选条件的列表适配器
 */
public class OrderTwoFilterAdapter extends BaseAdapter {

    /**
     * Package-private and replaced by setData, and it must be non-null because getCount reads its
     * size directly.
     */
    List<WhatDoBean> mList;

    private LayoutInflater mInflater;
    private Context mContext;

    public OrderTwoFilterAdapter(Context context, List<WhatDoBean> data) {
        this.mContext = context;
        this.mList = data;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     *
     * @param data List<WhatDoBean>
     */
    public void setData(List<WhatDoBean> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        // One TextView is looked up per inflated row and cached in the tag for recycled rows.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_order_filter, null);
            mHolder.mMark = (TextView) ViewHelper.findView(convertView, R.id.remark);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        WhatDoBean whatDoBean = mList.get(position);

        if (!TextUtils.isEmpty(whatDoBean.getNAME())) {
            mHolder.mMark.setText(whatDoBean.getNAME());
        }

        // Text color and background are both set in each branch, so a recycled row never keeps the
        // highlight of the bean it showed before.
        if (whatDoBean.getFlag()) {
            mHolder.mMark.setTextColor(Color.parseColor("#ffffff"));
            mHolder.mMark.setBackgroundColor(mContext.getResources().getColor(R.color.apply_first_btn2));
        } else {
            mHolder.mMark.setTextColor(Color.parseColor("#333333"));
            mHolder.mMark.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    class ViewHolder {
        TextView mMark;
    }
}
