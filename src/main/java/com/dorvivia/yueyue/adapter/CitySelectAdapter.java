package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.StringInfoBean;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.List;

/**
 * 区县列表适配器: the county whose flag is "1" is shown as selected (accent text on white).
 */
public class CitySelectAdapter extends BaseAdapter {

    private List<StringInfoBean> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    public CitySelectAdapter(Context context, List<StringInfoBean> data) {
        this.mContext = context;
        this.mList = data;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     */
    public void setData(List<StringInfoBean> data) {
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
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_select_text, parent, false);
            mHolder.mName = (TextView) ViewHelper.findView(convertView, R.id.name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.mName.setText(mList.get(position).getName());
        // both colours are set each time so a recycled row never keeps the other state
        if ("1".equals(mList.get(position).getFlag())) {
            mHolder.mName.setTextColor(mContext.getResources().getColor(R.color.apply_first_btn2));
            mHolder.mName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            mHolder.mName.setTextColor(Color.parseColor("#333333"));
            mHolder.mName.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView mName;
    }
}
