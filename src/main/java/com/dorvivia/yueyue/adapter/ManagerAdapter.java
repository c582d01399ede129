/*
 * Binds ManagerOutBean rows into item_manager views, showing a level name, a customer count and a
 * level badge picked from the level value. setData replaces the list reference and triggers a
 * redraw. getView reuses rows through a ViewHolder kept in the view tag and rewrites every field
 * on each bind, so no state carries over from a row's previous item.
 */
package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.ManagerOutBean;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.List;

public class ManagerAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater inflat;
    /**
     * Held by reference and must be non-null, because getCount and getView call it without a
     * check.
     */
    private List<ManagerOutBean> mList;

    public ManagerAdapter(Context mContext,List<ManagerOutBean> list) {
        this.mContext = mContext;
        this.mList=list;
        this.inflat= LayoutInflater.from(mContext);
    }

    /**
     * notifyDataSetChanged makes the widget re-read getCount and rebind visible rows against the
     * new list.
     */
    public void setData(List<ManagerOutBean> list){
        this.mList=list;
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
        // Positions double as ids, so they are not stable across setData.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // New views look up their children once and store the holder as the tag; recycled views
        // get it back through getTag.
        if(null==convertView){
            mHolder=new ViewHolder();
            convertView=inflat.inflate(R.layout.item_manager,null);
            mHolder.level=(ImageView) ViewHelper.findView(convertView, R.id.level);
            mHolder.name=(TextView) ViewHelper.findView(convertView, R.id.name);
            mHolder.num=(TextView) ViewHelper.findView(convertView, R.id.num);
            convertView.setTag(mHolder);
        }else{
            mHolder=(ViewHolder) convertView.getTag();
        }

        // Each text view falls back to an empty string when its value is null or empty, so a
        // recycled row drops the previous item's text.
        ManagerOutBean bean=mList.get(position);

        if(!TextUtils.isEmpty(bean.getLevelName())){
            mHolder.name.setText(bean.getLevelName());
        }else{
            mHolder.name.setText("");
        }

        // The count is a String and is shown as-is, without number formatting.
        if(!TextUtils.isEmpty(bean.getCustCount())){
            mHolder.num.setText(bean.getCustCount());
        }else{
            mHolder.num.setText("");
        }

        //复用的视图可能已被隐藏
        mHolder.level.setVisibility(View.VISIBLE);
        // Values "1" through "7" pick leve1 to leve7 by exact string match, so "3" shows leve3
        // while "03", " 3", "8" or an empty value hide the badge. INVISIBLE keeps the badge's
        // space in the row.
        if(!TextUtils.isEmpty(bean.getLevelValue())){
            if("1".equals(bean.getLevelValue())){
                mHolder.level.setImageResource(R.drawable.leve1);
            }else if("2".equals(bean.getLevelValue())){
                mHolder.level.setImageResource(R.drawable.leve2);
            }else if("3".equals(bean.getLevelValue())){
                mHolder.level.setImageResource(R.drawable.leve3);
            }else if("4".equals(bean.getLevelValue())){
                mHolder.level.setImageResource(R.drawable.leve4);
            }else if("5".equals(bean.getLevelValue())){
                mHolder.level.setImageResource(R.drawable.leve5);
            }else if("6".equals(bean.getLevelValue())){
                mHolder.level.setImageResource(R.drawable.leve6);
            }else if("7".equals(bean.getLevelValue())){
                mHolder.level.setImageResource(R.drawable.leve7);
            }else{
                mHolder.level.setVisibility(View.INVISIBLE);
            }
        }else{
            mHolder.level.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder{
        private ImageView level;
        private TextView name;//等级名称
        private TextView num;//阅阅数
    }
}
