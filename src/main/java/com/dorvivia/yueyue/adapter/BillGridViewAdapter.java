/*
 * Shows GridViewBean names as text cells in a grid, reusing item_gridview_text views through a
 * ViewHolder tag. Each cell is styled as selected or not from the bean's select flag. setData
 * swaps the list and triggers a rebind.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.GridViewBean;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.List;

public class BillGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<GridViewBean> mList;
	private LayoutInflater mInflater;

	public BillGridViewAdapter(Context mContext, List<GridViewBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(this.mContext);

	}

	public void setData(List<GridViewBean> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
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

	class ViewHolder {
		private TextView lable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_gridview_text, null);
			mHolder.lable = ViewHelper.findView(convertView, R.id.lable);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		GridViewBean bean = mList.get(position);
		if (!TextUtils.isEmpty(bean.getName())) {
			mHolder.lable.setText(bean.getName());
		}

		// Both branches set the background and the text color, so a recycled cell does not keep
		// its previous bean's look. Selected cells get shap_d with white text, and others get
		// shap_white with #333333.
		if (bean.isSelect()) {
			mHolder.lable.setBackgroundResource(R.drawable.shap_d);
			mHolder.lable.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			mHolder.lable.setBackgroundResource(R.drawable.shap_white);
			mHolder.lable.setTextColor(Color.parseColor("#333333"));
		}

		return convertView;
	}

}
