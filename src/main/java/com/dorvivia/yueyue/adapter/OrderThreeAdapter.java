/*
 * Binds a list of OrderTwoOutBean1 orders into item_order_three rows and labels each row by
 * whether its order ID is in mIds. A matching row reads "等待对方确认" with a "取消订单" button, and any
 * other row reads "该订单已失效" with a "删除订单" button. Both buttons go through cancle, which opens a
 * confirm dialog: type 1 hands the ID to OrderThreeView.cancle, and type 2 removes the order
 * locally, reports the shorter list through delete and saves it as JSON in shared preferences.
 * setData, setData1 and a local delete each set mIsRefresh. After that, getView stops clearing
 * Picasso's cached head images.
 */
package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.OrderTwoOutBean1;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.view.OrderThreeView;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.DialogUtils;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.ToastUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 等待对方确认和已失效订单的列表适配器
 */
public class OrderThreeAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The adapter keeps this exact list reference, so a type 2 delete in cancle changes the
     * caller's list too, and getData returns that changed list.
     */
    private ArrayList<OrderTwoOutBean1> mList;
    /**
     * May be null, and then every row counts as expired because no ID can match.
     */
    private String[] mIds;
    private boolean mIsRefresh;//判断是否是改变数据导致数据刷新
    /**
     * Used only to turn the list left after a local delete into the JSON saved in shared
     * preferences.
     */
    private Gson mGson = new Gson();
    private OrderThreeView mView;

    /**
     * mIsRefresh starts false, so binds before the first data change clear the Picasso cache for
     * each head image URL before loading it.
     */
    public OrderThreeAdapter(Context context, ArrayList<OrderTwoOutBean1> list, String[] ids, OrderThreeView view) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        this.mIds = ids;
        this.mIsRefresh = false;
        this.mView = view;
    }

    /**
     * 设置数据——只设置部分变化的数据
     *
     * @param ids 等待对方确认的订单ID
     */
    public void setData(String[] ids) {
        // Only the waiting-ID set changes, so a row can move between the waiting and expired
        // states without a new order list.
        this.mIds = ids;
        mIsRefresh = true;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole order list, for example after the orders are reloaded, and redraws it
     * without clearing the image cache.
     */
    public void setData1(ArrayList<OrderTwoOutBean1> list) {
        this.mList = list;
        mIsRefresh = true;
        notifyDataSetChanged();
    }

    public ArrayList<OrderTwoOutBean1> getData() {
        return mList;
    }


    @Override
    public int getCount() {
        // mList must be non-null here, since the count is read straight from it.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it shifts for later rows after a local delete.
        return position;
    }

    @Override
    @SuppressLint("WrongConstant")
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder mHolder;

        // Standard holder reuse: the child views are looked up once per inflated row, and a
        // recycled convertView gets its holder back from the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_order_three, null);
            mHolder.head = (RoundImageView) ViewHelper.findView(convertView, R.id.head_imge);
            mHolder.name = (TextView) ViewHelper.findView(convertView, R.id.name);
            mHolder.state = (TextView) ViewHelper.findView(convertView, R.id.state);
            mHolder.type = (TextView) ViewHelper.findView(convertView, R.id.type);
            mHolder.time = (TextView) ViewHelper.findView(convertView, R.id.time);
            mHolder.adress = (TextView) ViewHelper.findView(convertView, R.id.adress);
            mHolder.money = (TextView) ViewHelper.findView(convertView, R.id.money);
            mHolder.sex = (ImageView) ViewHelper.findView(convertView, R.id.sex);
            mHolder.btn3 = (Button) ViewHelper.findView(convertView, R.id.btn3);
            mHolder.layout_5 = (PercentLinearLayout) ViewHelper.findView(convertView, R.id.layout_5);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final OrderTwoOutBean1 bean = mList.get(position);
        // isTrue becomes true only when the order ID is non-empty, mIds is non-null and some
        // element equals it. With mIds {"A","B"}, order "B" matches at i = 1 and stops the loop,
        // while order "C" finishes the loop still false.
        boolean isTrue = false;

        if (!TextUtils.isEmpty(bean.getOrderID())) {
            if (mIds != null) {
                for (int i = 0; i < mIds.length; i++) {
                    if (mIds[i].equals(bean.getOrderID())) {
                        isTrue = true;
                        break;
                    } else {
                        isTrue = false;
                    }
                }
            } else {
                isTrue = false;
            }
        } else {
            isTrue = false;
        }

        // Both branches below reset the state text, the button label and the listener, so a
        // recycled row never keeps the handler or label of the order it showed before.
        mHolder.btn3.setVisibility(View.VISIBLE);

        if (isTrue) {
            mHolder.state.setText("等待对方确认");
            mHolder.btn3.setText("取消订单");
            mHolder.btn3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // bean is final and captured here, so the click acts on the order bound at
                    // this position when the row was drawn.
                    if (bean != null && !TextUtils.isEmpty(bean.getOrderID())) {
                        cancle(1, bean.getOrderID());
                    } else {
                        ToastUtils.showToast(mContext, "取消订单订单失败");
                    }
                }
            });
        } else {
            mHolder.state.setText("该订单已失效");
            mHolder.btn3.setText("删除订单");
            mHolder.btn3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (bean != null && !TextUtils.isEmpty(bean.getOrderID())) {
                        cancle(2, bean.getOrderID());
                    } else {
                        ToastUtils.showToast(mContext, "删除订单订单失败");
                    }

                }
            });
        }

        // The image URL is FtpLookAddress with the head image path appended. The cache for that
        // URL is cleared only while mIsRefresh is still false, so a changed picture at the same
        // URL is fetched again on the first display.
        if (!TextUtils.isEmpty(bean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
            if (!mIsRefresh) {
                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + bean.getHeadImage());
            }
            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + bean.getHeadImage()).error(R.drawable.head_default).into(mHolder.head);
        } else {
            // Cancelling any pending load for this recycled view stops an older image from landing
            // on top of the default.
            Picasso.with(mContext).cancelRequest(mHolder.head);
            mHolder.head.setImageResource(R.drawable.head_default);
        }

        if (!TextUtils.isEmpty(bean.getName())) {

            mHolder.name.setText(bean.getName());
        } else {
            mHolder.name.setText("");
        }

        if (!TextUtils.isEmpty(bean.getAgreedPlace())) {
            mHolder.adress.setText(bean.getAgreedPlace());
        } else {
            mHolder.adress.setText("");
        }

        if (!TextUtils.isEmpty(bean.getOrderMoney())) {
            // The amount string is parsed as a double and formatted by Utils.formatDouble with 1
            // as its first argument.
            String str1 = Utils.formatDouble(1, Double.parseDouble(bean.getOrderMoney()));
            mHolder.money.setText("" + str1);
            mHolder.layout_5.setVisibility(View.VISIBLE);
        } else {
            mHolder.money.setText("0");
            // With no amount, the text falls back to "0" and the whole layout_5 block is hidden.
            mHolder.layout_5.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getSex())) {
            // "0" picks the girl icon and "1" the boy icon, and any other value, or an empty one,
            // hides the icon.
            if ("0".equals(bean.getSex())) {
                mHolder.sex.setImageResource(R.drawable.icon_order_girl);
                mHolder.sex.setVisibility(View.VISIBLE);
            } else if ("1".equals(bean.getSex())) {
                mHolder.sex.setImageResource(R.drawable.icon_order_boy);
                mHolder.sex.setVisibility(View.VISIBLE);
            } else {
                mHolder.sex.setVisibility(View.GONE);
            }
        } else {
            mHolder.sex.setVisibility(View.GONE);
        }

        // The time text is filled only when both dates format, both day names resolve and both
        // clock times format, and each failed check leaves it blank. The result is startDay + " "
        // + start + " - " + endDay + " " + end + " " + duration + "小时".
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
                    // When getTimeLong is empty, Duration stays "", so the text ends with a space
                    // and then "小时" with no number before it.
                    if (!TextUtils.isEmpty(bean.getTimeLong())) {
                        Duration = Utils.formatDouble(1, Double.parseDouble(bean.getTimeLong()));
                    }

                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        mHolder.time.setText(str3 + " " + startTime + " - " + str4 + " " + endTime + " " + Duration + "小时");
                    } else {
                        mHolder.time.setText("");
                    }
                } else {
                    mHolder.time.setText("");
                }
            } else {
                mHolder.time.setText("");
            }
        } else {
            mHolder.time.setText("");
        }

        if (!TextUtils.isEmpty(bean.getClassName())) {
            mHolder.type.setText(bean.getClassName());
        } else {
            mHolder.type.setText("");
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated row, and getView stores and reads it through the view
     * tag.
     */
    class ViewHolder {
        private RoundImageView head;
        private TextView name;
        private TextView state;
        private TextView type;
        private TextView time;
        private TextView adress;
        private TextView money;
        private ImageView sex;
        private PercentLinearLayout layout_5;
        private Button btn3;
    }


    /**
     * 取消或删除订单前的确认对话框
     */
    public void cancle(final int type, final String orderId) {

        // Type 1 asks for confirmation before handing cancellation to the view, and type 2 before
        // deleting locally. Any other type leaves the dialog text unset and makes "继续" only
        // dismiss.
        final Dialog dialog = DialogUtils.showDialogNoTitle(mContext, R.layout.dialog_normal, false);
        TextView sure = (TextView) dialog.findViewById(R.id.sure);
        TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
        TextView cotent = (TextView) dialog.findViewById(R.id.cotent);

        if (type == 1) {
            cotent.setText(mContext.getResources().getString(R.string.notice2));
        } else if (type == 2) {
            cotent.setText(mContext.getResources().getString(R.string.notice11));
        }

        sure.setText("继续");
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the action runs, so it closes whether or not a
                // matching order is found.
                dialog.dismiss();
                if (type == 1) {
                    mView.cancle(orderId);
                } else if (type == 2 && mList != null && mList.size() > 0) {
                    // The loop stops at the first bean whose ID equals orderId. The break matters
                    // because the list has just shrunk under the running index.
                    for (int i = 0; i < mList.size(); i++) {
                        OrderTwoOutBean1 bean = mList.get(i);
                        if (bean != null && !TextUtils.isEmpty(bean.getOrderID())) {
                            if (!TextUtils.isEmpty(orderId) && orderId.equals(bean.getOrderID())) {
                                mList.remove(mList.get(i));
                                mView.delete(mList);
                                String gsonstr = mGson.toJson(mList);
                                // The list left after removal is saved as JSON under key
                                // "Order_Info_Key" in the "Order_Info_ShareKey" preferences,
                                // replacing the value stored before.
                                SharedPreferencesUtil.setShareFlag(mContext, "Order_Info_ShareKey", "Order_Info_Key", gsonstr);
                                // Setting mIsRefresh here keeps the redraw after a delete from
                                // clearing image caches again.
                                mIsRefresh = true;
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        });

        // The cancel button only dismisses the dialog, with no callback to the view.
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
