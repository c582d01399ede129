/*
 * Shows HotVideoChatOutBean entries in item_chat_two grid cells, each with a cover image, name,
 * per-minute price, heat value and city. Each cover URL is built by prefixing the relative path
 * with WholeConfig.FtpLookAddress. The mIsChange flag stays true until the first setData call.
 * While it is set, each cover URL is passed to CommonUtils.clearPissoCach before Picasso loads it.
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
import com.dorvivia.yueyue.bean.HotVideoChatOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GridChatTwoAdapter extends BaseAdapter {
    private Context mContext;
    private List<HotVideoChatOutBean> mLists;
    /**
     * Set true only in the constructor and turned off by setData; nothing sets it back to true.
     */
    private boolean mIsChange ;

    public GridChatTwoAdapter(Context context, List<HotVideoChatOutBean> lists){
        mContext = context;
        mLists = lists;
        mIsChange = true;
    }

    public void setData( List<HotVideoChatOutBean> lists){
        mIsChange = false;
        mLists = lists;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_two,null);
            mViewHolder.head_img = (ImageView) ViewHelper.findView(convertView,R.id.head_img);
            mViewHolder.name = (TextView) ViewHelper.findView(convertView,R.id.name);
            mViewHolder.money = (TextView) ViewHelper.findView(convertView,R.id.money);
            mViewHolder.hot = (TextView) ViewHelper.findView(convertView,R.id.hot);
            mViewHolder.place = (TextView) ViewHelper.findView(convertView,R.id.place);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        HotVideoChatOutBean bean = mLists.get(position);
        if (bean != null){
            // Both the relative image path and the address prefix must be non-empty. Otherwise any
            // pending load for this recycled view is cancelled and default_update is shown.
            if (!TextUtils.isEmpty(bean.getVideoImgUrl()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)){

                if (mIsChange){
                    CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + bean.getVideoImgUrl());
                }

                Picasso.with(mContext).load(WholeConfig.FtpLookAddress + bean.getVideoImgUrl()).error(R.drawable.default_update).into(mViewHolder.head_img);
            }else{
                Picasso.with(mContext).cancelRequest(mViewHolder.head_img);
                mViewHolder.head_img.setImageResource(R.drawable.default_update);
            }
            if (!TextUtils.isEmpty(bean.getMinuteMoney())){
                // The price is shown as the raw value followed by a fixed per-minute unit suffix,
                // and the heat value below gets a fixed label prefix. An empty value clears the
                // text, so a bare suffix or label is never shown.
                mViewHolder.money.setText(bean.getMinuteMoney()+"潮币/分钟");
            }else{
                mViewHolder.money.setText("");
            }
            if (!TextUtils.isEmpty(bean.getName())){
                mViewHolder.name.setText(bean.getName());
            }else{
                mViewHolder.name.setText("");
            }
            if (!TextUtils.isEmpty(bean.getHotDegree())){
                mViewHolder.hot.setText("热度："+bean.getHotDegree());
            }else{
                mViewHolder.hot.setText("");
            }
            if (!TextUtils.isEmpty(bean.getCityName())){
                mViewHolder.place.setText(bean.getCityName());
            }else{
                mViewHolder.place.setText("");
            }
        }else{
            Picasso.with(mContext).cancelRequest(mViewHolder.head_img);
            mViewHolder.head_img.setImageResource(R.drawable.default_update);
            mViewHolder.money.setText("");
            mViewHolder.name.setText("");
            mViewHolder.hot.setText("");
            mViewHolder.place.setText("");
        }
        return convertView;
    }

    class ViewHolder{
        ImageView head_img;
        TextView name,money;
        TextView hot,place;
    }
}
