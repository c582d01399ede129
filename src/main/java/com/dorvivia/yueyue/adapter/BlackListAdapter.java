/*
 * Lists blocked users as rows of avatar, name and a labelled add time inflated from
 * item_black_list, reusing child views through a ViewHolder tag. Avatars load with Picasso from
 * WholeConfig.FtpLookAddress plus the bean's head image. The mIsChange flag links setData to
 * getView, deciding whether CommonUtils.clearPissoCach runs before each avatar load.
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
import com.dorvivia.yueyue.bean.BlackOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BlackListAdapter extends BaseAdapter {
	private Context mContext;
	private List<BlackOutBean> mLists;
	/**
	 * False until setData is first called, and nothing in this class resets it. While it is false,
	 * getView runs CommonUtils.clearPissoCach on each avatar URL before loading, so only binds of
	 * the constructor's list do so.
	 */
	private boolean mIsChange;

	public BlackListAdapter(Context mContext, List<BlackOutBean> mLists) {
		this.mContext = mContext;
		this.mLists = mLists;
		this.mIsChange = false;
	}

	public void setData(List<BlackOutBean> mLists) {
		this.mLists = mLists;
		this.mIsChange = true;
		this.notifyDataSetChanged();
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

	class ViewHolder {
		ImageView head_img;
		TextView name;
		TextView time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			// Inflated with a null parent, so the item root's layout params are ignored.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_black_list, null);
			mViewHolder.head_img = ViewHelper.findView(convertView, R.id.head_img);
			mViewHolder.name = ViewHelper.findView(convertView, R.id.name);
			mViewHolder.time = ViewHelper.findView(convertView, R.id.time);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		BlackOutBean bean = mLists.get(position);
		if (bean != null) {
			if (!TextUtils.isEmpty(bean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
				if (!mIsChange) {
					CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + bean.getHeadImage());
				}

				Picasso.with(mContext).load(WholeConfig.FtpLookAddress + bean.getHeadImage())
						.error(R.drawable.head_default).into(mViewHolder.head_img);
			} else {
				// Cancelling stops an earlier load for this recycled view from overwriting the
				// default avatar.
				Picasso.with(mContext).cancelRequest(mViewHolder.head_img);
				mViewHolder.head_img.setImageResource(R.drawable.head_default);
			}

			if (!TextUtils.isEmpty(bean.getName())) {
				mViewHolder.name.setText(bean.getName());
			} else {
				mViewHolder.name.setText("");
			}

			if (!TextUtils.isEmpty(bean.getAddTime())) {
				// The add time is shown after a fixed label and a space, exactly as the bean holds
				// it, with no parsing.
				mViewHolder.time.setText("拉黑时间 " + bean.getAddTime());
			} else {
				mViewHolder.time.setText("");
			}
		}

		return convertView;
	}

}
