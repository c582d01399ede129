/*
 * Binds a list of UpdateOnBean items to list rows, each showing an image loaded with Picasso and a
 * money amount followed by 元. getView inflates a row once and keeps its views in a ViewHolder
 * stored as the view's tag. On every bind it rewrites both the image and the texts, so a recycled
 * row carries nothing over from the item it showed before.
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
import com.dorvivia.yueyue.bean.UpdateOnBean;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UpdateAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held as passed in; getCount, getItem and getView read it directly on each call.
     */
    private List<UpdateOnBean> mList;
    private LayoutInflater mInflater;

    public UpdateAdapter(Context context, List<UpdateOnBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        if (view == null) {
            mHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_update_layout, null);
            mHolder.img = ViewHelper.findView(view, R.id.img);
            mHolder.money = ViewHelper.findView(view, R.id.money);
            mHolder.yuan = ViewHelper.findView(view, R.id.yuan);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        UpdateOnBean bean = mList.get(i);

        // For an item with an image URL, CommonUtils.clearPissoCach is called with that URL before
        // each load, and a failed load shows default_update.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            CommonUtils.clearPissoCach(mContext, bean.getImageUrl());
            Picasso.with(mContext).load(bean.getImageUrl()).error(R.drawable.default_update).into(mHolder.img);
        } else {
            // Cancelling first stops a load started for this recycled view's previous item from
            // later replacing the default image.
            Picasso.with(mContext).cancelRequest(mHolder.img);
            mHolder.img.setImageResource(R.drawable.default_update);
        }

        if(!TextUtils.isEmpty(bean.getMoney())){
            mHolder.money.setText(bean.getMoney());
            mHolder.yuan.setText("元");
        }else{
            // Blanking both texts keeps a recycled row from showing the previous item's amount and
            // its 元 unit.
            mHolder.money.setText("");
            mHolder.yuan.setText("");
        }

        return view;
    }

    class ViewHolder {
        ImageView img;
        TextView money;
        TextView yuan;
    }
}
