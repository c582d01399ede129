/*
 * Binds a list of CancleServiceOutBean rows into item_appraise views, reusing each row's child
 * views through a ViewHolder kept in the view tag. getView loads the avatar with Picasso from
 * WholeConfig.FtpLookAddress plus the bean's head image, then fills the name, the age, one of two
 * sex icons and the lin_back container. The mIsClear flag links setData to getView, deciding
 * whether CommonUtils.clearPissoCach runs on the avatar URL before each load.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.CancleServiceOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppraiseAdapter extends BaseAdapter {
	private Context mContext;
	private List<CancleServiceOutBean> mList;
	private LayoutInflater mInflater;
	/**
	 * True from construction and set false by setData. Nothing in this class sets it back to true,
	 * so the clearPissoCach step applies only to binds of the constructor's list.
	 */
	private boolean mIsClear;

	public AppraiseAdapter(Context mContext, List<CancleServiceOutBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mIsClear = true;
	}

	/**
	 * Replaces the list reference and asks the view to rebind. The list must be non-null, because
	 * getCount calls size() on it.
	 */
	public void setData(List<CancleServiceOutBean> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
		this.mIsClear = false;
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
		RoundImageView head_img;
		TextView name;
		TextView age;
		ImageView sex1_img;
		ImageView sex2_img;
		RatingBar progress1;
		RatingBar progress2;
		PercentLinearLayout lin_back;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			// Inflated with a null parent, so the layout params declared on the item root are not
			// applied.
			convertView = mInflater.inflate(R.layout.item_appraise, null);
			mHolder.head_img = ViewHelper.findView(convertView, R.id.head_img);
			mHolder.name = ViewHelper.findView(convertView, R.id.name);
			mHolder.age = ViewHelper.findView(convertView, R.id.age);
			mHolder.sex1_img = ViewHelper.findView(convertView, R.id.sex1_img);
			mHolder.sex2_img = ViewHelper.findView(convertView, R.id.sex2_img);
			mHolder.progress1 = ViewHelper.findView(convertView, R.id.progress1);
			mHolder.progress2 = ViewHelper.findView(convertView, R.id.progress2);
			mHolder.lin_back = ViewHelper.findView(convertView, R.id.lin_back);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		CancleServiceOutBean mBean = mList.get(position);
		if (mBean != null) {
			// Both the global address and the image name must be non-empty. The URL is their plain
			// concatenation with no separator added, so an address ending in "/" plus "a.jpg"
			// gives that address followed by "a.jpg".
			if (!TextUtils.isEmpty(mBean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
				if (mIsClear) {
					CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + mBean.getHeadImage());
				}
				Picasso.with(mContext).load(WholeConfig.FtpLookAddress + mBean.getHeadImage())
						.error(R.drawable.head_default).into(mHolder.head_img);
			} else {
				// Cancelling first stops a still-running load that was started for this recycled
				// view's previous bean from later replacing the default avatar.
				Picasso.with(mContext).cancelRequest(mHolder.head_img);
				mHolder.head_img.setImageResource(R.drawable.head_default);
			}

			if (!TextUtils.isEmpty(mBean.getName())) {
				mHolder.name.setText(mBean.getName());
			} else {
				mHolder.name.setText("");
			}

			boolean HassexAge = false;
			if (!TextUtils.isEmpty(mBean.getSex())) {
				HassexAge = true;
				// Only the exact string "0" shows sex2_img. Any other non-empty value, and an
				// empty one, show sex1_img.
				if ("0".equals(mBean.getSex())) {
					mHolder.sex1_img.setVisibility(android.view.View.GONE);
					mHolder.sex2_img.setVisibility(android.view.View.VISIBLE);
				} else {
					mHolder.sex1_img.setVisibility(android.view.View.VISIBLE);
					mHolder.sex2_img.setVisibility(android.view.View.GONE);
				}
			} else {
				mHolder.sex1_img.setVisibility(android.view.View.VISIBLE);
				mHolder.sex2_img.setVisibility(android.view.View.GONE);
			}

			if (!TextUtils.isEmpty(mBean.getAge())) {
				HassexAge = true;
				mHolder.age.setText(mBean.getAge());
			} else {
				// A missing age is shown as "0" rather than left blank, yet it does not count
				// toward HassexAge.
				mHolder.age.setText("0");
			}

			// lin_back is hidden when both are missing and shown otherwise, so a recycled row
			// always reflects the new bean.
			if (!HassexAge) {
				mHolder.lin_back.setVisibility(View.GONE);
			} else {
				mHolder.lin_back.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

}
