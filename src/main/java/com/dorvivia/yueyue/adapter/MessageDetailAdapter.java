/*
 * Binds MessageDetailOutBean rows into item_message_detail views, showing send time, title and
 * content as plain text. setData replaces the held list and calls notifyDataSetChanged. getView
 * reuses rows through a ViewHolder stored in the view tag.
 */
package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.MessageDetailOutBean;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.List;

public class MessageDetailAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference and must be non-null, because getCount and getItem call it without a
     * check.
     */
    private List<MessageDetailOutBean> mList;

    public MessageDetailAdapter(Context mContext,List<MessageDetailOutBean> list) {
        this.mContext = mContext;
        this.mList=list;
        this.mInflater= LayoutInflater.from(mContext);
    }

    /**
     * notifyDataSetChanged makes the widget read the new list's size and rebind the visible rows.
     */
    public void setData(List<MessageDetailOutBean> list){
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
        // Positions serve as ids, so the same id can name a different message after setData.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Child views are looked up only when a row is first inflated; a recycled row gets its
        // holder back through getTag.
        if(null==convertView){
            mHolder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_message_detail,null);
            mHolder.time=(TextView) ViewHelper.findView(convertView, R.id.time);
            mHolder.title=(TextView) ViewHelper.findView(convertView, R.id.title);
            mHolder.content=(TextView) ViewHelper.findView(convertView, R.id.content);
            convertView.setTag(mHolder);
        }else{
            mHolder=(ViewHolder) convertView.getTag();
        }

        MessageDetailOutBean bean=mList.get(position);
        // Null entries are allowed; for them no field is written and the view is returned with
        // whatever it already shows.
        if(bean!=null){
            // Each field falls back to an empty string when its value is null or empty, so a
            // recycled row drops the previous message's text.
            if(!TextUtils.isEmpty(bean.getSendTime())){
                mHolder.time.setText(bean.getSendTime());
            }else{
                mHolder.time.setText("");
            }

            if(!TextUtils.isEmpty(bean.getTitle())){
                mHolder.title.setText(bean.getTitle());
            }else{
                mHolder.title.setText("");
            }
            if(!TextUtils.isEmpty(bean.getContent())){
                mHolder.content.setText(bean.getContent());
            }else{
                mHolder.content.setText("");
            }
        }

        return convertView;
    }

    class ViewHolder{
        private TextView title;//标题名称
        private TextView content;//内容
        private TextView time;//时间
    }
}
