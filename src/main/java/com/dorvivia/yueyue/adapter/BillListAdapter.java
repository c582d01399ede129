/*
 * Backs an expandable bill list whose groups are BillBean entries and whose children are each
 * group's BillOutBean items. It also serves as the BillTreeView.PinnedHeaderAdapter that fills the
 * pinned header. Group views show the group's head string in item_bill_head, and child views show
 * the bill time, title, signed amount and a type icon in item_bill_content. configurePinnedHeader
 * writes the same head string into the header view passed in, so the header matches the group at
 * the given position. setData replaces the list and triggers a rebind.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.BillBean;
import com.dorvivia.yueyue.bean.BillOutBean;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.BillTreeView;

import java.util.List;

public class BillListAdapter extends BaseExpandableListAdapter
		implements BillTreeView.PinnedHeaderAdapter {
	private Context mContext;
	private List<BillBean> mbean;

	public BillListAdapter(Context context, List<BillBean> beans) {
		mContext = context;
		mbean = beans;
	}

	public void setData(List<BillBean> beans) {
		mbean = beans;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		// A null list counts as zero groups, and getChildrenCount, getGroup and getChild likewise
		// fall back to 0 or null. A non-null list must still hold a non-null item list in each
		// group.
		return mbean != null ? mbean.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mbean != null ? mbean.get(groupPosition).getItemBean().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mbean != null ? mbean.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mbean != null ? mbean.get(groupPosition).getItemBean().get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Ids are plain positions, so child ids repeat across groups and change when data moves.
	 * hasStableIds returns false to match.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	static class GroupViewHolder {
		TextView groupTextView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_head, null);
			holder = new GroupViewHolder();
			holder.groupTextView = (TextView) convertView.findViewById(R.id.head_txt);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		if (!TextUtils.isEmpty(mbean.get(groupPosition).getHeadStr())) {
			holder.groupTextView.setText(mbean.get(groupPosition).getHeadStr());
		}
		return convertView;
	}

	static class ChildViewHolder {
		public ImageView img;
		public TextView time;
		public TextView type_txt;
		public TextView money;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		final ChildViewHolder childHoler;
		if (convertView == null) {
			childHoler = new ChildViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_bill_content, parent, false);
			childHoler.img = ViewHelper.findView(convertView, R.id.img);
			childHoler.time = ViewHelper.findView(convertView, R.id.time);
			childHoler.type_txt = ViewHelper.findView(convertView, R.id.type_txt);
			childHoler.money = ViewHelper.findView(convertView, R.id.money);
			convertView.setTag(childHoler);
		} else {
			childHoler = (ChildViewHolder) convertView.getTag();
		}

		BillOutBean bean = mbean.get(groupPosition).getItemBean().get(childPosition);
		// The time text follows the same rule as BillAdapter.getItemView. Elements 1 and 2 of
		// getYearMonthDay are joined by "-". Only when that part exists are elements 0 and 1 of
		// getHourMin added after a space, joined by ":". For parts a, b, c and d this gives "a-b
		// c:d".
		if (!TextUtils.isEmpty(bean.getAddTime())) {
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
			// Any "-" in the amount shows it unchanged in #333333. Otherwise "+" is prefixed and
			// apply_first_btn2 is used, so "8" becomes "+8".
			if (!bean.getMoney().contains("-")) {
				childHoler.money.setText("+" + bean.getMoney());
				childHoler.money.setTextColor(mContext.getResources().getColor(R.color.apply_first_btn2));
			} else {
				childHoler.money.setText(bean.getMoney());
				childHoler.money.setTextColor(Color.parseColor("#333333"));
			}
		}

		// This mapping differs from BillAdapter's. "2" and "5" through "9" all use bill_fenyun,
		// "10" uses bill_daijinquan, and "-4" and "-5" have their own icons. A code outside this
		// list sets no icon.
		if (!TextUtils.isEmpty(bean.getType())) {
			if ("1".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_chongzhi);
			} else if ("3".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_shang);
			} else if ("4".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_tuikuan);
			} else if ("2".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_fenyun);
			} else if ("5".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_fenyun);
			} else if ("6".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_fenyun);
			} else if ("7".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_fenyun);
			} else if ("8".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_fenyun);
			} else if ("9".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_fenyun);
			} else if ("10".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_daijinquan);
			} else if ("-1".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_tixian);
			} else if ("-2".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_yuehui);
			} else if ("-3".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_shang);
			} else if ("-4".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_shengji);
			} else if ("-5".equals(bean.getType())) {
				childHoler.img.setImageResource(R.drawable.bill_shipinxiaofei);
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getPinnedHeaderState(int groupPosition, int childPosition) {
		// Returns 2 for every group and child, so BillTreeView gets the same header state wherever
		// the list is scrolled.
		return 2;
	}

	@Override
	public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
		TextView textView = ((TextView) header.findViewById(R.id.head_txt));
		// A negative groupPosition skips the update and leaves the header's earlier text. Any
		// other index is used directly on mbean, so it must be within range.
		if (groupPosition >= 0 && !TextUtils.isEmpty(mbean.get(groupPosition).getHeadStr())) {
			textView.setText(mbean.get(groupPosition).getHeadStr());
		}
	}

	@Override
	public boolean getChildLastView(int childPosition) {
		return false;
	}

	@Override
	public List<String> getIndexList() {
		// No index list is provided, and getChildLastView likewise answers false for every child.
		return null;
	}

}
