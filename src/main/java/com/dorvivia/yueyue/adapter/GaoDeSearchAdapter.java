/*
 * Lists map search results (PoiItem) in item_place_layout rows, each with a photo, title, phone
 * number, category and distance. Phone and category strings can hold several ';'-separated values,
 * and only one of them is shown. setData swaps in a new result list and refreshes the list.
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

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GaoDeSearchAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PoiItem> mPoiItems;

    public GaoDeSearchAdapter(Context context,ArrayList<PoiItem> poiItem){
        mContext = context;
        mPoiItems = poiItem;
    }

    public void setData( ArrayList<PoiItem> poiItem){
        mPoiItems = poiItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPoiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mPoiItems.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_place_layout,null);
            mViewHolder.mPlaceImg = (ImageView) ViewHelper.findView(convertView,R.id.place_image);
            mViewHolder.mPlaceName = (TextView) ViewHelper.findView(convertView,R.id.place_name);
            mViewHolder.mPlaceTel = (TextView) ViewHelper.findView(convertView,R.id.place_tel);
            mViewHolder.mPlaceType = (TextView) ViewHelper.findView(convertView,R.id.place_type);
            mViewHolder.mPlaceLone = (TextView) ViewHelper.findView(convertView,R.id.long_txt);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }



        PoiItem mPoiItem = mPoiItems.get(position);
        mPoiItem.toString();
        List<Photo> photos = mPoiItem.getPhotos();
        // Loads the first photo that has a non-empty URL. If none has one, the default image is
        // shown.
        Picasso.with(mContext).cancelRequest(mViewHolder.mPlaceImg);
        mViewHolder.mPlaceImg.setImageResource(R.drawable.place_default);
        for (Photo photo : photos) {
            if (!TextUtils.isEmpty(photo.getUrl())){
                Picasso.with(mContext).load(photo.getUrl()).error(R.drawable.place_default).into(mViewHolder.mPlaceImg);
                break;
            }
        }
        if (!TextUtils.isEmpty(mPoiItem.getTitle())){
            mViewHolder.mPlaceName.setText(mPoiItem.getTitle());
        }else{
            mViewHolder.mPlaceName.setText("");
        }
        if (!TextUtils.isEmpty(mPoiItem.getTel())){
            // Shows the first non-empty ';'-separated part, so "a;;b" shows "a"; a value without
            // ';' is shown whole.
            if (mPoiItem.getTel().contains(";")){
                String[] split = mPoiItem.getTel().split(";");
                for (String s : split) {
                    if (!TextUtils.isEmpty(s)){
                        mViewHolder.mPlaceTel.setText(s);
                        break;
                    }
                }
            }else{
                mViewHolder.mPlaceTel.setText(mPoiItem.getTel());
            }
        }else{
            mViewHolder.mPlaceTel.setText("");
        }
        // The cast binds to the distance before the division, so the division is floating-point:
        // 1500 becomes 1.5, which Utils.numberForm formats before "km" is appended. Integer
        // division would have given 1.
        double mDistance = (double) mPoiItem.getDistance()/1000;
        String distanse = Utils.numberForm(mDistance);
        mViewHolder.mPlaceLone.setText(distanse+"km");
        if (!TextUtils.isEmpty(mPoiItem.getTypeDes())){
            // Unlike the phone number, the category takes the last non-empty part, scanning from
            // the end: "A;B;C" shows "C", and "A;B;" shows "B".
            if (mPoiItem.getTypeDes().contains(";")){
                String[] split = mPoiItem.getTypeDes().split(";");
                for (int i = split.length-1; i>=0;i--) {
                    if (!TextUtils.isEmpty(split[i])){
                        mViewHolder.mPlaceType.setText(split[i]);
                        break;
                    }
                }
            }else{
                mViewHolder.mPlaceType.setText(mPoiItem.getTypeDes());
            }
        }else{
            mViewHolder.mPlaceType.setText("");
        }
        return convertView;
    }

    class ViewHolder{
       ImageView mPlaceImg;
       TextView  mPlaceName,mPlaceTel,mPlaceType,mPlaceLone;
    }
}
