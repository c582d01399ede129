package com.dorvivia.yueyue.adapter;

import android.content.Context;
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
 * 街道列表适配器: the streets of the selected county.
 */
public class StreetSelectAdapter extends BaseAdapter {

    private List<StringInfoBean.NextInfo> mList;
    private LayoutInflater mInflater;

    public StreetSelectAdapter(Context context, List<StringInfoBean.NextInfo> data) {
        this.mList = data;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     */
    public void setData(List<StringInfoBean.NextInfo> data) {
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
        return convertView;
    }

    class ViewHolder {
        TextView mName;
    }
}
