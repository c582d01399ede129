/*
 * Binds a list of CustorOutOrder records to rows of item_order_three, choosing a status label and
 * up to three action buttons from each order's type, apply state and order state. getView fills a
 * recycled ViewHolder and passes the row's customer to CommonUtils.rongSetUserInfo through
 * setUserInfo. It then wires the buttons to chat, cancle, deleteOrder or an activity launch.
 * cancle and deleteOrder only show a confirmation dialog; the real work, and the toast when chat
 * has no customer id, go to the ServiceDingDanView given to the constructor. setData swaps the
 * list and turns on head-image cache clearing for every later bind.
 */
package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.DinDanDetailActivity;
import com.dorvivia.yueyue.activity.OperateCancleActivity;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.view.ServiceDingDanView;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.DialogUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;

import java.util.List;

public class ServiceDingDanAdapter extends BaseAdapter
{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied; getCount calls size() on it, so it must be non-null from
     * construction on.
     */
    private List<CustorOutOrder> mList;
    private ServiceDingDanView mView;
    /**
     * False until the first setData call; nothing in this adapter sets it back, so from then on
     * every getView clears the cached head image before loading it.
     */
    private boolean mIsRefresh; //刷新
    /**
     * The list given here must be non-null, because getCount dereferences it as soon as the
     * adapter is attached.
     */
    public  ServiceDingDanAdapter(Context context, List<CustorOutOrder> mList,ServiceDingDanView view)
    {
        this.mContext = context;
        this.mList = mList;
        this.mView = view;
        this.mInflater = LayoutInflater.from(mContext);
        mIsRefresh = false;
    }
    /**
     * Replaces the backing list, enables head-image cache clearing in getView, and asks the
     * attached view to rebind every visible row.
     */
    public void setData(List<CustorOutOrder> mList)
    {
        this.mList = mList;
        mIsRefresh = true;
        notifyDataSetChanged();
    }
    @Override
    public int getCount()
    {
        return mList.size();
    }
    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        // The id is just the row index, so ids are not stable once setData replaces the list.
        return position;
    }
    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Standard holder pattern: findView runs once per inflated row, and recycled rows reuse
        // the cached references from the tag.
        ViewHolder mHolder;
        if (convertView == null)
        {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_order_three, null);
            mHolder.head = ViewHelper.findView(convertView, R.id.head_imge);
            mHolder.name = ViewHelper.findView(convertView, R.id.name);
            mHolder.state = ViewHelper.findView(convertView, R.id.state);
            mHolder.type = ViewHelper.findView(convertView, R.id.type);
            mHolder.time =ViewHelper.findView(convertView, R.id.time);
            mHolder.adress = ViewHelper.findView(convertView, R.id.adress);
            mHolder.sex = ViewHelper.findView(convertView, R.id.sex);
            mHolder.btn1 = ViewHelper.findView(convertView,R.id.btn1);
            mHolder.btn2 = ViewHelper.findView(convertView,R.id.btn2);
            mHolder.btn3 = ViewHelper.findView(convertView,R.id.btn3);

            mHolder.layout_2 = ViewHelper.findView(convertView,R.id.layout_2);
            mHolder.layout_3 = ViewHelper.findView(convertView,R.id.layout_3);
            mHolder.layout_4 = ViewHelper.findView(convertView,R.id.layout_4);
            mHolder.top_part = ViewHelper.findView(convertView,R.id.top_part);
            mHolder.shang = ViewHelper.findView(convertView,R.id.shang);
            mHolder.shang_img = ViewHelper.findView(convertView,R.id.shang_img);
            mHolder.money = ViewHelper.findView(convertView,R.id.money);
            mHolder.money_img = ViewHelper.findView(convertView,R.id.money_img);
            mHolder.pei = ViewHelper.findView(convertView,R.id.pei);
            mHolder.pei_img = ViewHelper.findView(convertView,R.id.pei_img);
            mHolder.tou = ViewHelper.findView(convertView,R.id.tou);
            mHolder.tou_img = ViewHelper.findView(convertView,R.id.tou_img);

            // The tag is what lets the else branch below recover the holder when convertView is
            // recycled.
            convertView.setTag(mHolder);
        }
        else
        {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final CustorOutOrder bean = mList.get(position);
        // Runs on every bind, so the customer's name and head URL are passed on before the chat
        // buttons on this row can be pressed.
        setUserInfo(bean);

        // Defaults to 0 when the order type is empty; parseInt needs a numeric string. For example
        // "2" takes the type-2 branches below, while "1" or an empty value takes the other
        // branches.
        int type = 0;
        if(bean!=null && (!TextUtils.isEmpty(bean.getOrderType())))
        {
            type = Integer.parseInt(bean.getOrderType());
        }

        // Stays empty when no branch below matches, so a recycled row's old label is cleared when
        // it is set after the branches.
        String state = "";
        if(!TextUtils.isEmpty(bean.getOrderState()))
        {
            // Type 2 orders are driven only by getOrderState. Any value other than "1" or "2"
            // leaves state empty and hides all three buttons.
            if(type==2)
            {
                if(bean.getOrderState().equals("1"))
                {
                    state = "进行中";
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.GONE);
                    mHolder.btn3.setVisibility(View.VISIBLE);
                    mHolder.btn3.setText("聊天");
                    mHolder.btn3.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            chat(bean);
                        }
                    });
                }
                else if(bean.getOrderState().equals("2"))
                {
                    state = "已完成";
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.VISIBLE);
                    mHolder.btn3.setVisibility(View.VISIBLE);
                    mHolder.btn3.setText("删除订单");
                    mHolder.btn2.setText("聊天");
                    mHolder.btn2.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            chat(bean);
                        }
                    });

                    // Copied into a final local so the anonymous listener can capture it; inside
                    // this branch it is always 2, so deleteOrder receives "2".
                    final int finalType1 = type;
                    mHolder.btn3.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            deleteOrder(bean, finalType1);
                        }
                    });
                }
                else
                {
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.GONE);
                    mHolder.btn3.setVisibility(View.GONE);
                }
            }
            else
            {
                // For orders other than type 2, an apply state of "1" is checked first and wins
                // over the order state. For example order state "5" with apply state "1" shows the
                // in-progress label and the single handle button, not delete and chat. A null or
                // empty apply state becomes "" so equals is safe.
                String applystate = bean.getApplyState();
                if(TextUtils.isEmpty(applystate)) applystate = "";
                if(applystate.equals("1"))
                {
                    state = "进行中";
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.GONE);
                    mHolder.btn3.setVisibility(View.VISIBLE);
                    mHolder.btn3.setText("去处理");
                    mHolder.btn3.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // Sends the whole order as the "data" extra; this Intent.putExtra
                            // overload needs CustorOutOrder to be Serializable or Parcelable.
                            mContext.startActivity(new Intent(mContext, OperateCancleActivity.class).putExtra("data", bean));
                        }
                    });
                }
                else if(bean.getOrderState().equals("3"))
                {
                    state = "进行中";
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn3.setVisibility(View.VISIBLE);

                    // Compares the current system time with the agreed time through
                    // Utils.compareTime. A result of 3 shows the cancel button and 1 hides it. Any
                    // other result, or an empty agreed time, leaves btn2 with whatever visibility
                    // the recycled row already had, while its text and listener are still set.
                    String time1 = Utils.getSystemTime();
                    if(!TextUtils.isEmpty(bean.getAgreedTime()))
                    {
                        int ret = Utils.compareTime(time1, bean.getAgreedTime());
                        if (ret == 3)
                        {
                            mHolder.btn2.setVisibility(View.VISIBLE);
                        }
                        else if (ret == 1)
                        {
                            mHolder.btn2.setVisibility(View.GONE);
                        }
                    }
                    mHolder.btn2.setText("取消订单");
                    mHolder.btn3.setText("聊天");
                    mHolder.btn2.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            cancle(bean);
                        }
                    });
                    mHolder.btn3.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            chat(bean);
                        }
                    });
                }
                else if(bean.getOrderState().equals("4"))
                {
                    state = "已取消";
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.GONE);
                    mHolder.btn3.setVisibility(View.VISIBLE);
                    mHolder.btn3.setText("删除订单");
                    // Here type is anything but 2, for example 0 when the order type was empty,
                    // and that value is sent to deleteOrder as "0".
                    final int finalType = type;
                    mHolder.btn3.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            deleteOrder(bean, finalType);
                        }
                    });
                }
                else if(bean.getOrderState().equals("5"))
                {
                    // The button roles are swapped compared with type 2's completed state. Here
                    // btn2 deletes and btn3 chats; in type 2, btn2 chats and btn3 deletes.
                    state = "已完成";
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.VISIBLE);
                    mHolder.btn3.setVisibility(View.VISIBLE);
                    mHolder.btn2.setText("删除订单");
                    mHolder.btn3.setText("聊天");
                    final int finalType1 = type;
                    mHolder.btn2.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            deleteOrder(bean, finalType1);
                        }
                    });
                    mHolder.btn3.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            chat(bean);
                        }
                    });
                }
                else
                {
                    // Reached for order states "1", "2" or any other value on non-type-2 orders
                    // without apply state "1": the label stays empty and no button is shown.
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.GONE);
                    mHolder.btn3.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            // An empty order state hides every button, whatever the order type.
            mHolder.btn1.setVisibility(View.GONE);
            mHolder.btn2.setVisibility(View.GONE);
            mHolder.btn3.setVisibility(View.GONE);
        }
        // Set after all branches so every bind overwrites the label, including with "" when no
        // state matched.
        mHolder.state.setText(state);

        // A head image is loaded only when both the configured base address and the image path are
        // non-empty; the URL is their plain concatenation.
        if(!TextUtils.isEmpty(bean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress))
        {
            // Once setData has run, clearPissoCach gets the exact URL Picasso is about to load, on
            // every bind of this row.
            if(mIsRefresh)
                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress+bean.getHeadImage());
            Picasso.with(mContext).load(WholeConfig.FtpLookAddress+bean.getHeadImage()).error(R.drawable.head_default).into(mHolder.head);
        }
        else
        {
            // Cancelling first stops a load still pending from the previous row bound to this
            // recycled ImageView from replacing the default image set next.
            Picasso.with(mContext).cancelRequest(mHolder.head);
            mHolder.head.setImageResource(R.drawable.head_default);
        }

        if(!TextUtils.isEmpty(bean.getName()))
        {
            mHolder.name.setText(bean.getName());
        }
        else
        {
            mHolder.name.setText("");
        }

        // The address row layout_4 is hidden entirely when there is no agreed place, not just left
        // blank.
        if(!TextUtils.isEmpty(bean.getAgreedPlace()))
        {
            mHolder.adress.setText(bean.getAgreedPlace());
            mHolder.layout_4.setVisibility(View.VISIBLE);
        }
        else
        {
            mHolder.adress.setText("");
            mHolder.layout_4.setVisibility(View.GONE);
        }

        // A value is hidden with its icon only when it is empty or exactly "0". For example "0.00"
        // is not equal to "0", so it is shown. The same rule applies to redMoney, amountPaid and
        // complaintCount below.
        if(TextUtils.isEmpty(bean.getOrderMoney()) || "0".equals(bean.getOrderMoney()))
        {
            mHolder.money.setText("0");
            mHolder.money.setVisibility(View.GONE);
            mHolder.money_img.setVisibility(View.GONE);
        }
        else
        {
            mHolder.money.setText(bean.getOrderMoney());
            mHolder.money.setVisibility(View.VISIBLE);
            mHolder.money_img.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(bean.getRedMoney()) || "0".equals(bean.getRedMoney()))
        {
            mHolder.shang.setText("0");
            mHolder.shang_img.setVisibility(View.GONE);
            mHolder.shang.setVisibility(View.GONE);
        }
        else
        {
            mHolder.shang_img.setVisibility(View.VISIBLE);
            mHolder.shang.setVisibility(View.VISIBLE);
            mHolder.shang.setText(bean.getRedMoney());
        }

        if(TextUtils.isEmpty(bean.getAmountPaid()) || "0".equals(bean.getAmountPaid()))
        {
            mHolder.pei.setText("0");
            mHolder.pei_img.setVisibility(View.GONE);
            mHolder.pei.setVisibility(View.GONE);
        }
        else
        {
            mHolder.pei_img.setVisibility(View.VISIBLE);
            mHolder.pei.setVisibility(View.VISIBLE);
            mHolder.pei.setText(bean.getAmountPaid());
        }

        if(TextUtils.isEmpty(bean.getComplaintCount()) || "0".equals(bean.getComplaintCount()))
        {
            mHolder.tou.setText("0");
            mHolder.tou_img.setVisibility(View.GONE);
            mHolder.tou.setVisibility(View.GONE);
        }
        else
        {
            mHolder.tou_img.setVisibility(View.VISIBLE);
            mHolder.tou.setVisibility(View.VISIBLE);
            mHolder.tou.setText(bean.getComplaintCount());
        }

        //1男，0女
        if(!TextUtils.isEmpty(bean.getSex()))
        {
            if("1".equals(bean.getSex()))
            {
                mHolder.sex.setImageResource(R.drawable.icon_order_boy);
                mHolder.sex.setVisibility(View.VISIBLE);
            }
            else  if("0".equals(bean.getSex()))
            {
                mHolder.sex.setImageResource(R.drawable.icon_order_girl);
                mHolder.sex.setVisibility(View.VISIBLE);
            }
            else
            {
                // Any sex value other than "1" or "0" hides the icon.
                mHolder.sex.setVisibility(View.GONE);
            }
        }
        else
        {
            mHolder.sex.setVisibility(View.GONE);
        }

        /********************* 时间 ******************************/
        if(type==2)
        {
            if(!TextUtils.isEmpty(bean.getAgreedTime()))
            {
                mHolder.layout_3.setVisibility(View.VISIBLE);
                String agreedtime = Utils.formatDate(bean.getAgreedTime(),"yyyy-MM-dd");
                if(!TextUtils.isEmpty(agreedtime))
                {
                    String week = Utils.getDateWhichName(agreedtime);
                    if(!TextUtils.isEmpty(week))
                    {
                        String time = Utils.formatTime(bean.getAgreedTime());
                        String hour = "";
                        if(!TextUtils.isEmpty(bean.getTimeLong()))
                        {
                            // parseDouble needs a numeric TimeLong; an empty TimeLong leaves hour
                            // as "", so the text ends with only the minute suffix.
                            hour = Utils.formatDouble(1, Double.parseDouble(bean.getTimeLong()));
                        }
                        if(!TextUtils.isEmpty(time))
                        {
                            mHolder.time.setText(week + " " + time + " "+hour + "分钟");
                        }
                        else
                        {
                            mHolder.time.setText("");
                            mHolder.layout_3.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        mHolder.time.setText("");
                        mHolder.layout_3.setVisibility(View.GONE);
                    }
                }
                else
                {
                    mHolder.time.setText("");
                    mHolder.layout_3.setVisibility(View.GONE);
                }
            }
            else
            {
                mHolder.time.setText("");
                mHolder.layout_3.setVisibility(View.GONE);
            }
        }
        else
        {
            // Other types need both agreed start and end times and show "week1 time1 - week2 time2
            // hour" with an hour suffix. An empty or unformattable end time hides the whole row
            // even when the start time is valid.
            if(!TextUtils.isEmpty(bean.getAgreedTime()))
            {
                mHolder.layout_3.setVisibility(View.VISIBLE);
                String agreedtime = Utils.formatDate(bean.getAgreedTime(),"yyyy-MM-dd");
                String agreedendtime = Utils.formatDate(bean.getAgreedEndTime(),"yyyy-MM-dd");
                if(!TextUtils.isEmpty(agreedtime) && !TextUtils.isEmpty(agreedendtime))
                {
                    String week1 = Utils.getDateWhichName(agreedtime);
                    String week2 = Utils.getDateWhichName(agreedendtime);
                    if(!TextUtils.isEmpty(week1) && !TextUtils.isEmpty(week2))
                    {
                        String time1 = Utils.formatTime(bean.getAgreedTime());
                        String time2 = Utils.formatTime(bean.getAgreedEndTime());

                        String hour = "";
                        if(!TextUtils.isEmpty(bean.getTimeLong()))
                        {
                            hour = Utils.formatDouble(1, Double.parseDouble(bean.getTimeLong()));
                        }
                        if(!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2))
                        {
                            mHolder.time.setText(week1 + " " + time1 + " - " + week2 + " " + time2 + " "+hour + "小时");
                        }
                        else
                        {
                            mHolder.time.setText("");
                            mHolder.layout_3.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        mHolder.time.setText("");
                        mHolder.layout_3.setVisibility(View.GONE);
                    }
                }
                else
                {
                    mHolder.time.setText("");
                    mHolder.layout_3.setVisibility(View.GONE);
                }
            }
            else
            {
                mHolder.time.setText("");
                mHolder.layout_3.setVisibility(View.GONE);
            }
        }
        // layout_2 is shown only when a class name is present, mirroring the address rule above.
        if(!TextUtils.isEmpty(bean.getClassName()))
        {
            mHolder.type.setText(bean.getClassName());
            mHolder.layout_2.setVisibility(View.VISIBLE);
        }
        else
        {
            mHolder.type.setText("");
            mHolder.layout_2.setVisibility(View.GONE);
        }
        // Reassigned on every bind so a recycled row opens the order it now shows. The detail
        // screen always gets "type" 1, whatever the order's own type.
        mHolder.top_part.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mContext.startActivity(new Intent(mContext, DinDanDetailActivity.class).putExtra("data", bean).putExtra("type", 1));
            }
        });
        return convertView;
    }
    /**
     * Skipped entirely when the customer id is empty. A missing name or image is passed on as ""
     * rather than null.
     */
    private void setUserInfo(CustorOutOrder info)
    {
        if(info!=null && !TextUtils.isEmpty(info.getCustID()))
        {
            String nick =  "";
            if(!TextUtils.isEmpty(info.getName()))
            {
                nick = info.getName();
            }
            String head = "";
            if(!TextUtils.isEmpty(info.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress))
            {
                head = WholeConfig.FtpLookAddress+info.getHeadImage();
            }
            CommonUtils.rongSetUserInfo(mContext, info.getCustID(), nick, head);//userId,nick,head
        }
    }
    /**
     * Opens a RongIM private chat keyed by the customer id, titled with the name or "" when it is
     * missing. Without a customer id it only asks the view to show a toast.
     */
    public void chat(CustorOutOrder info)
    {
        if(info!=null && !TextUtils.isEmpty(info.getCustID()))
        {
            String nick =  "";
            if(!TextUtils.isEmpty(info.getName()))
            {
                nick = info.getName();
            }
            RongIM.getInstance().startPrivateChat(mContext, info.getCustID(), nick);
        }
        else
        {
            mView.showToast("获取用户信息失败");
        }
    }

    /**
     * Shows dialog_normal with the notice10 text. Confirming calls mView.cancleOrder with the
     * order and 2, then dismisses; the other button only dismisses. Nothing is called on the view
     * until the user confirms.
     */
    public void cancle(final CustorOutOrder bean)
    {
        final Dialog dialog = DialogUtils.showDialogNoTitle(mContext,R.layout.dialog_normal,false);
        TextView sure = (TextView)dialog.findViewById(R.id.sure);
        TextView cancle = (TextView)dialog.findViewById(R.id.cancle);
        TextView cotent = (TextView)dialog.findViewById(R.id.cotent);
        cotent.setText(mContext.getResources().getString(R.string.notice10));
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mView.cancleOrder(bean,2);
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same dialog flow as cancle, but with the notice11 text. On confirm the int type is turned
     * into a string for the view, for example 2 becomes "2", before the dialog is dismissed.
     */
    public void deleteOrder(final CustorOutOrder bean, final int type)
    {
        final Dialog dialog = DialogUtils.showDialogNoTitle(mContext,R.layout.dialog_normal,false);
        TextView sure = (TextView)dialog.findViewById(R.id.sure);
        TextView cancle = (TextView)dialog.findViewById(R.id.cancle);
        TextView cotent = (TextView)dialog.findViewById(R.id.cotent);
        cotent.setText(mContext.getResources().getString(R.string.notice11));
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mView.deleteOrder(bean, ""+type);
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
    }
    /**
     * One instance per inflated row, stored as the row's tag. It holds the row's views so getView
     * can rebind them without searching the layout again.
     */
    class ViewHolder
    {
        private RoundImageView head;
        private TextView name;
        private TextView state;
        private TextView type;
        private TextView time;
        private TextView adress;
        private ImageView sex;
        private Button btn1,btn2,btn3;

        private PercentLinearLayout layout_2,layout_3,layout_4;
        private PercentRelativeLayout top_part;
        private TextView shang;
        private ImageView shang_img;
        private TextView money;
        private ImageView money_img;
        private TextView pei;
        private ImageView pei_img;
        private TextView tou;
        private ImageView tou_img;
    }
}
