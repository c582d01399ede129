/*
 * Shows a grid of Bitmaps, each cell with a delete icon that asks SettingUserReturnView to remove
 * the image at that position; the last cell's delete icon is always hidden. The list is held by
 * reference and replaced through setData, which redraws the grid.
 */
package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.SettingUserReturnActivity;
import com.dorvivia.yueyue.mvp.view.SettingUserReturnView;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.List;

public class SettingGridAdapter extends BaseAdapter
{
    private Context mContext;
    private SettingUserReturnActivity mAactivity;
    private List<Bitmap> mImglist;
    private SettingUserReturnView mView;
    /**
     * The context is cast to SettingUserReturnActivity, so passing any other Context throws
     * ClassCastException here.
     */
    public  SettingGridAdapter(Context context, List<Bitmap> mImglist, SettingUserReturnView mView)
    {
        this.mContext = context;
        this.mAactivity = (SettingUserReturnActivity)context;
        this.mImglist = mImglist;
        this.mView = mView;
    }
    public void setData(List<Bitmap> mList)
    {
        this.mImglist = mList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount()
    {
        return mImglist.size();
    }
    @Override
    public Object getItem(int position)
    {
        return mImglist.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder mHolder;
        if (convertView == null)
        {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_setting_user_return, null);
            mHolder.mImag = ViewHelper.findView(convertView, R.id.image);
            mHolder.mDelete = ViewHelper.findView(convertView, R.id.delete);
            convertView.setTag(mHolder);
        }
        else
        {
            mHolder = (ViewHolder) convertView.getTag();
        }
        Bitmap bitmap = mImglist.get(position);
        // A null entry skips setImageBitmap, so a recycled cell keeps the bitmap it showed before.
        if(bitmap!=null)
        {
            mHolder.mImag.setImageBitmap(bitmap);
        }
        // Only the last index hides the delete icon. For example, with 3 bitmaps, positions 0 and
        // 1 show it and position 2 does not.
        if(position == (mImglist.size()-1))
        {
            mHolder.mDelete.setVisibility(View.GONE);
        }
        else
        {
            mHolder.mDelete.setVisibility(View.VISIBLE);
        }
        //移除
        mHolder.mDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is set again on each bind, so the captured position always matches
                // the cell's current data.
                mView.removeImageview(position);
            }
        });
        return convertView;
    }
    /**
     * Caches the two image views of a cell and is stored as its tag for reuse.
     */
    class ViewHolder
    {
        private ImageView mImag;
        private ImageView mDelete;
    }
}
