/*
 * Feeds a sectioned bill list in which each BillBean is one section. The section header shows the
 * bean's head string, and the section's rows are its BillOutBean items. getSectionCount and
 * getCountForSection size the list from the nested lists, and getSectionHeaderView inflates
 * item_bill_head. getItemView binds each bill's time, title, signed amount and a type icon.
 * reference records a section and position in sectionNow and positionNow, then forces a rebind.
 */
package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.BillBean;
import com.dorvivia.yueyue.bean.BillOutBean;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.List;

public class BillAdapter extends SectionedBaseAdapter {
	/**
	 * Written only by reference, and both start at section 0, position 0.
	 */
	int sectionNow = 0;
	int positionNow = 0;
	Context mContext;
	private List<BillBean> mbean;

	public BillAdapter(Context context, List<BillBean> bean) {
		this.mContext = context;
		this.mbean = bean;
	}

	public void reference(int section, int position) {
		this.sectionNow = section;
		this.positionNow = position;

		BillAdapter.this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int section, int position) {
		// Returns null here, and getItemId returns 0, for every position. Row data is read
		// directly from mbean in getItemView instead.
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return mbean.size();
	}

	@Override
	public int getCountForSection(int section) {
		// Assumes section is in range and the section's item list is non-null. An empty item list
		// gives a header with no rows.
		return mbean.get(section).getItemBean().size();
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		final ViewHolderChild childHoler;
		if (convertView == null) {
			childHoler = new ViewHolderChild();
			convertView = layoutInflater.inflate(R.layout.item_bill_content, parent, false);
			childHoler.img = ViewHelper.findView(convertView, R.id.img);
			childHoler.time = ViewHelper.findView(convertView, R.id.time);
			childHoler.type_txt = ViewHelper.findView(convertView, R.id.type_txt);
			childHoler.money = ViewHelper.findView(convertView, R.id.money);
			convertView.setTag(childHoler);
		} else {
			childHoler = (ViewHolderChild) convertView.getTag();
		}

		// Fields are cleared before binding, so a recycled row does not keep the time, title,
		// money or icon of an earlier row.
		BillOutBean bean = mbean.get(section).getItemBean().get(position);
		childHoler.time.setText("");
		childHoler.type_txt.setText("");
		childHoler.money.setText("");
		childHoler.img.setImageDrawable(null);
		if (!TextUtils.isEmpty(bean.getAddTime())) {
			// The time text joins elements 1 and 2 of the getYearMonthDay result with "-". Only if
			// that part is non-empty does it append a space and elements 0 and 1 of getHourMin
			// joined by ":". For parts a, b, c and d this gives "a-b c:d". A missing first part
			// leaves the text empty even when the second part exists.
			String[] yearMonthDay = Utils.getYearMonthDay(bean.getAddTime());
			String[] hourMin = Utils.getHourMin(bean.getAddTime());
			String timestr = "";
			if (yearMonthDay != null && !TextUtils.isEmpty(yearMonthDay[1]) && !TextUtils.isEmpty(yearMonthDay[2])) {
				timestr = yearMonthDay[1] + "-" + yearMonthDay[2];
			}

			if (!TextUtils.isEmpty(timestr) && hourMin != null && !TextUtils.isEmpty(hourMin[0])
					&& !TextUtils.isEmpty(hourMin[1])) {
				timestr = timestr + " " + hourMin[0] + ":" + hourMin[1];
			}

			childHoler.time.setText(timestr);
		}

		if (!TextUtils.isEmpty(bean.getTitle())) {
			childHoler.type_txt.setText(bean.getTitle());
		}
		if (!TextUtils.isEmpty(bean.getMoney())) {
			// The sign test looks for "-" anywhere in the string. "12.5" is shown as "+12.5" in
			// apply_first_btn2, while "-12.5" is shown unchanged in #333333.
			if (!bean.getMoney().contains("-")) {
				childHoler.money.setText("+" + bean.getMoney());
				childHoler.money.setTextColor(mContext.getResources().getColor(R.color.apply_first_btn2));
			} else {
				childHoler.money.setText(bean.getMoney());
				childHoler.money.setTextColor(Color.parseColor("#333333"));
			}

		}
		// Type codes are mapped to icons. Codes "2" and "-2" share one icon, as do "3" and "-3".
		// An unknown code shows no icon.
		if (!TextUtils.isEmpty(bean.getType())) {
			if ("1".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_chongzhi);
			} else if ("2".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_yuehui);
			} else if ("3".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_shang);
			} else if ("4".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_tuikuan);
			} else if ("5".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_fenyun);
			} else if ("-1".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_tixian);
			} else if ("-2".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_yuehui);
			} else if ("-3".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_shang);
			}
		}

		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		// A recycled header is reused as is, and only its head_txt text is rewritten. A new header
		// is inflated through the context's LAYOUT_INFLATER_SERVICE with a null parent.
		View layout;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (View) inflator.inflate(R.layout.item_bill_head, null);
		} else {
			layout = convertView;
		}

		TextView mHead = ViewHelper.findView(layout, R.id.head_txt);
		mHead.setText(mbean.get(section).getHeadStr());

		return layout;
	}

	/**
	 * Holds the four child views of item_bill_content, so getItemView does not search the layout
	 * again for a recycled row.
	 */
	public final class ViewHolderChild {
		public ImageView img;
		public TextView time;
		public TextView type_txt;
		public TextView money;
	}
}
