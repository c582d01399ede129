package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.BankPartOutBean;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.List;

/**
 * 支行列表适配器: one row per branch, showing its name.
 */
public class BankPartAdapter extends BaseAdapter {

    private List<BankPartOutBean> mList;
    private LayoutInflater mInflater;

    public BankPartAdapter(Context context, List<BankPartOutBean> data) {
        this.mList = data;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     */
    public void setData(List<BankPartOutBean> data) {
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
        mHolder.mName.setText(mList.get(position).getBranchBankName());
        return convertView;
    }

    class ViewHolder {
        TextView mName;
    }
}
