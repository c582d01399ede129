/*
 * Binds grabbable orders into item_order_two rows, showing the head image, name, category, place,
 * distance, price, sex icon and agreed time span. Each row's button sends its position and the
 * Button itself to OrderTwoView.btnClick, and the view decides what grabbing does. The button's
 * look follows bean.isSelect: a selected order shows a disabled "已抢" button, and any other shows
 * an enabled "抢单" one. mIsChange starts true and setData clears it, so head image caches are
 * cleared only for binds made before the first setData.
 */
package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.OrderTwoOutBean1;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.view.OrderTwoView;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 可抢订单的列表适配器
 */
public class OrderTwoAdapter extends BaseAdapter {

    /**
     * Held by reference and replaced as a whole by setData, and it must be non-null for getCount.
     */
    private ArrayList<OrderTwoOutBean1> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private OrderTwoView mView;
    private boolean mIsChange;//是否清除头像的图片缓存

    public OrderTwoAdapter(Context context, ArrayList<OrderTwoOutBean1> list, OrderTwoView view) {
        this.mList = list;
        this.mContext = context;
        this.mView = view;
        // Starts true so the first screen of rows drops any cached head image and loads fresh
        // copies.
        this.mIsChange = true;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     *
     * @param list ArrayList<OrderTwoOutBean1>
     */
    public void setData(ArrayList<OrderTwoOutBean1> list) {
        // Swapping in a new list also turns off cache clearing for every later bind.
        this.mList = list;
        mIsChange = false;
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
    @SuppressLint("WrongConstant")
    public View getView(final int i, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;

        // The holder is created once per inflated row and reused through the view tag when the
        // list recycles rows.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_order_two, null);
            mViewHolder.head = (RoundImageView) ViewHelper.findView(convertView, R.id.head_img);
            mViewHolder.sex = (ImageView) ViewHelper.findView(convertView, R.id.sex);
            mViewHolder.name = (TextView) ViewHelper.findView(convertView, R.id.name);
            mViewHolder.money = (TextView) ViewHelper.findView(convertView, R.id.money);
            mViewHolder.adress = (TextView) ViewHelper.findView(convertView, R.id.adress);
            mViewHolder.distance = (TextView) ViewHelper.findView(convertView, R.id.distance);
            mViewHolder.time = (TextView) ViewHelper.findView(convertView, R.id.time);
            mViewHolder.btn = (Button) ViewHelper.findView(convertView, R.id.btn);
            mViewHolder.type = (TextView) ViewHelper.findView(convertView, R.id.type);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        final OrderTwoOutBean1 bean = mList.get(i);

        // This first request uses the head image value as the URL, or resets the view to the
        // default when that value is empty.
        if (!TextUtils.isEmpty(bean.getHeadImage())) {
            Picasso.with(mContext).load(bean.getHeadImage()).error(R.drawable.head_default).into(mViewHolder.head);
        } else {
            Picasso.with(mContext).cancelRequest(mViewHolder.head);
            mViewHolder.head.setImageResource(R.drawable.head_default);
        }

        // When FtpLookAddress is set, a second request loads the prefixed URL into the same view.
        // Picasso lets only the latest request for a target stand, so this prefixed load is the
        // one that shows.
        if (!TextUtils.isEmpty(bean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
            if (mIsChange) {
                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + bean.getHeadImage());
            }
            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + bean.getHeadImage()).error(R.drawable.head_default).into(mViewHolder.head);
        } else {
            mViewHolder.head.setImageResource(R.drawable.head_default);
        }

        if (!TextUtils.isEmpty(bean.getName())) {
            mViewHolder.name.setText(bean.getName());
        } else {
            mViewHolder.name.setText("");
        }

        if (!TextUtils.isEmpty(bean.getClassName())) {
            mViewHolder.type.setText(bean.getClassName());
        } else {
            mViewHolder.type.setText("");
        }

        if (!TextUtils.isEmpty(bean.getAgreedPlace())) {
            mViewHolder.adress.setText(bean.getAgreedPlace());
        } else {
            mViewHolder.adress.setText("");
        }

        if (!TextUtils.isEmpty(bean.getDistance())) {
            // The raw distance string is wrapped as-is, so "3.2" shows as "距您3.2km", and an empty
            // value clears the text.
            mViewHolder.distance.setText("距您" + bean.getDistance() + "km");
        } else {
            mViewHolder.distance.setText("");
        }

        if (!TextUtils.isEmpty(bean.getOrderMoney())) {
            // The price uses 2 as the formatDouble argument, and a missing price shows as "¥ 0".
            String str2 = Utils.formatDouble(2, Double.parseDouble(bean.getOrderMoney()));
            mViewHolder.money.setText("¥ " + str2);
        } else {
            mViewHolder.money.setText("¥ " + 0);
        }

        if (!TextUtils.isEmpty(bean.getSex())) {
            // "0" maps to the girl icon and "1" to the boy icon.
            if ("0".equals(bean.getSex())) {
                mViewHolder.sex.setImageResource(R.drawable.icon_order_girl);
                mViewHolder.sex.setVisibility(View.VISIBLE);
            } else if ("1".equals(bean.getSex())) {
                mViewHolder.sex.setImageResource(R.drawable.icon_order_boy);
                mViewHolder.sex.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.sex.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.sex.setVisibility(View.GONE);
        }

        // Same rule as the waiting-orders list: every part must format, or the time text is
        // cleared. A missing timeLong leaves an empty duration before "小时".
        if (!TextUtils.isEmpty(bean.getAgreedTime())) {
            String str1 = Utils.formatDate(bean.getAgreedTime(), "yyyy-MM-dd");
            String str2 = Utils.formatDate(bean.getAgreedEndTime(), "yyyy-MM-dd");

            if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                String str3 = Utils.getDateWhichName(str1);
                String str4 = Utils.getDateWhichName(str2);
                if (!TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4)) {
                    String startTime = Utils.formatTime(bean.getAgreedTime());
                    String endTime = Utils.formatTime(bean.getAgreedEndTime());
                    String Duration = "";
                    if (!TextUtils.isEmpty(bean.getTimeLong())) {
                        Duration = Utils.formatDouble(1, Double.parseDouble(bean.getTimeLong()));
                    }

                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        mViewHolder.time.setText(str3 + " " + startTime + " - " + str4 + " " + endTime + " " + Duration + "小时");
                    } else {
                        mViewHolder.time.setText("");
                    }
                } else {
                    mViewHolder.time.setText("");
                }
            } else {
                mViewHolder.time.setText("");
            }
        } else {
            mViewHolder.time.setText("");
        }

        // Clickable, enabled, background and label are all set in both branches, so a recycled
        // button always matches the current bean's isSelect state.
        if (bean.isSelect()) {
            mViewHolder.btn.setClickable(false);
            mViewHolder.btn.setEnabled(false);
            mViewHolder.btn.setBackgroundResource(R.drawable.order_unselect);
            mViewHolder.btn.setText("已抢");
        } else {
            mViewHolder.btn.setClickable(true);
            mViewHolder.btn.setEnabled(true);
            mViewHolder.btn.setBackgroundResource(R.drawable.order_yellow_selector);
            mViewHolder.btn.setText("抢单");
        }

        // The button is copied into a final local so the anonymous listener can pass it to the
        // view.
        final Button btn = mViewHolder.btn;
        mViewHolder.btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // i is the position captured at bind time, and the view uses it to look up the
                // order.
                mView.btnClick(i, btn);
            }
        });
        return convertView;
    }

    /**
     * Holds the child views of one row, so findView runs only when a row is first inflated.
     */
    class ViewHolder {
        private RoundImageView head;
        private ImageView sex;
        private TextView name;
        private TextView money;
        private TextView adress;
        private TextView distance;
        private TextView time;
        private Button btn;
        private TextView type;
    }
}
