/*
 * Fills item_gridview cells from a list of WhatDoBean items, each cell showing an image, title,
 * description and count. There is no setData, so the list passed to the constructor stays in use
 * for the adapter's whole life. Edits to that list appear only after notifyDataSetChanged is
 * called.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.WhatDoBean;
import com.dorvivia.yueyue.util.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GridAdapter extends BaseAdapter {

    private Context mContext;
    private List<WhatDoBean> mLists;

    public GridAdapter(Context context, List<WhatDoBean> lists){
        mContext = context;
        mLists = lists;

    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null){
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview,null);
            mViewHolder.mImage = (ImageView) ViewHelper.findView(convertView,R.id.image);
            mViewHolder.mTitle = (TextView) ViewHelper.findView(convertView,R.id.title_txt);
            mViewHolder.mDesc = (TextView) ViewHelper.findView(convertView,R.id.desc_txt);
            mViewHolder.mNum = (TextView) ViewHelper.findView(convertView,R.id.num_txt);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        WhatDoBean bean = mLists.get(position);
        // Every field is set on both paths, either to the bean's value or to empty text and
        // icon_default, so a recycled cell never shows the previous item's data.
        if (bean != null){
            // The image URL is used exactly as given, with no WholeConfig.FtpLookAddress prefix,
            // unlike the avatar adapters in this package.
            if (!TextUtils.isEmpty(bean.getImageUrl())){
                Picasso.with(mContext).load(bean.getImageUrl()).error(R.drawable.icon_default).into(mViewHolder.mImage);
            }else{
                // Cancelling first stops a slower load for this cell's previous item from
                // overwriting the default icon.
                Picasso.with(mContext).cancelRequest(mViewHolder.mImage);
                mViewHolder.mImage.setImageResource(R.drawable.icon_default);
            }
            if (!TextUtils.isEmpty(bean.getNAME())){
                mViewHolder.mTitle.setText(bean.getNAME());
            }else{
                mViewHolder.mTitle.setText("");
            }
            if (!TextUtils.isEmpty(bean.getRemark())){
                mViewHolder.mDesc.setText(bean.getRemark());
            }else{
                mViewHolder.mDesc.setText("");
            }
            // The order count goes to setText as a string, exactly as received, with no number
            // formatting.
            if (!TextUtils.isEmpty(bean.getOrderCount())){
                mViewHolder.mNum.setText(bean.getOrderCount());
            }else{
                mViewHolder.mNum.setText("");
            }
        }else{
            Picasso.with(mContext).cancelRequest(mViewHolder.mImage);
            mViewHolder.mImage.setImageResource(R.drawable.icon_default);
            mViewHolder.mTitle.setText("");
            mViewHolder.mDesc.setText("");
            mViewHolder.mNum.setText("");
        }
        return convertView;
    }

    class ViewHolder{
       private ImageView mImage;
       private TextView mTitle,mDesc,mNum;
    }
}
