/*
 * Binds a list of CustorOutOrder records into order rows and turns each order's type and state
 * into a status label, up to three action buttons and their click handlers. getView reuses row
 * views through a ViewHolder. On each bind it registers the order's participants with RongIM
 * through setUserInfo, then fills in the status, avatars, amounts, time range and service class.
 * The button handlers go through the public methods below, which open another activity, show a
 * DialogUtils confirmation dialog, or pass the work to the CustorDingDanView given to the
 * constructor. mIsRefresh stays false until setData is first called, and it decides whether avatar
 * cache entries are cleared before each load.
 */
package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.dorvivia.yueyue.activity.AppraiseActivity;
import com.dorvivia.yueyue.activity.CancleServiceActivity;
import com.dorvivia.yueyue.activity.CustomerMainActivity;
import com.dorvivia.yueyue.activity.DinDanDetailActivity;
import com.dorvivia.yueyue.activity.ListTwoActivity;
import com.dorvivia.yueyue.activity.PayActivity;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.view.CustorDingDanView;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.DialogUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;

import java.util.List;

public class CustorDingDanAdapter extends BaseAdapter {
    private Context mContext;
    private List<CustorOutOrder> mList;
    private LayoutInflater mInflater;
    /**
     * Receives the actions that need more than navigation: confirming completion, deleting, the
     * mode-2 cancel, group chat and the toast shown when user ids are missing.
     */
    private CustorDingDanView mView;
    /**
     * False from construction until the first setData call, and never reset after that. While it
     * is false, every avatar URL is passed to CommonUtils.clearPissoCach before Picasso loads it,
     * so only the first rendering pass clears those entries.
     */
    private boolean mIsRefresh;

    /**
     * The list is stored by reference, not copied. getCount and getView therefore read whatever
     * the caller's list holds at that moment, and a null list makes getCount throw.
     */
    public CustorDingDanAdapter(Context context, List<CustorOutOrder> list, CustorDingDanView view) {
        mContext = context;
        mList = list;
        mView = view;
        mInflater = LayoutInflater.from(context);
        mIsRefresh = false;
    }

    /**
     * Swaps in the new list reference, turns off the cache clearing for avatar loads, and asks the
     * ListView to rebind all visible rows.
     */
    public void setData(List<CustorOutOrder> list) {
        mList = list;
        mIsRefresh = true;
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
        // The row position doubles as the id, so ids are not stable across setData calls that
        // reorder or replace orders.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        if (view == null) {
            mHolder = new ViewHolder();
            // The row is inflated without a parent, and its views are looked up once. The holder
            // is then stored as the tag, so later binds of a recycled view skip every findView
            // call.
            view = mInflater.inflate(R.layout.item_order_three_custor, null);
            mHolder.head = ViewHelper.findView(view, R.id.head_imge);
            mHolder.head1 = ViewHelper.findView(view, R.id.head_imge1);
            mHolder.head2 = ViewHelper.findView(view, R.id.head_imge2);
            mHolder.head3 = ViewHelper.findView(view, R.id.head_imge3);
            mHolder.head4 = ViewHelper.findView(view, R.id.head_imge4);
            mHolder.name = ViewHelper.findView(view, R.id.name);
            mHolder.state = ViewHelper.findView(view, R.id.state);
            mHolder.type = ViewHelper.findView(view, R.id.type);
            mHolder.time = ViewHelper.findView(view, R.id.time);
            mHolder.adress = ViewHelper.findView(view, R.id.adress);
            mHolder.sex = ViewHelper.findView(view, R.id.sex);
            mHolder.btn1 = ViewHelper.findView(view, R.id.btn1);
            mHolder.btn2 = ViewHelper.findView(view, R.id.btn2);
            mHolder.btn3 = ViewHelper.findView(view, R.id.btn3);
            mHolder.layout_2 = ViewHelper.findView(view, R.id.layout_2);
            mHolder.layout_3 = ViewHelper.findView(view, R.id.layout_3);
            mHolder.layout_4 = ViewHelper.findView(view, R.id.layout_4);
            mHolder.top_part = ViewHelper.findView(view, R.id.top_part);
            mHolder.money = ViewHelper.findView(view, R.id.money);
            mHolder.money_img = ViewHelper.findView(view, R.id.money_img);
            mHolder.shang = ViewHelper.findView(view, R.id.shang);
            mHolder.shang_img = ViewHelper.findView(view, R.id.shang_img);
            mHolder.pei = ViewHelper.findView(view, R.id.pei);
            mHolder.pei_img = ViewHelper.findView(view, R.id.pei_img);
            mHolder.tou = ViewHelper.findView(view, R.id.tou);
            mHolder.tou_img = ViewHelper.findView(view, R.id.tou_img);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // setUserInfo runs on every bind, before the row is drawn. RongIM then has names and
        // avatars for the ids before the user taps a chat button.
        final CustorOutOrder bean = mList.get(i);
        setUserInfo(bean);

        // An empty order type falls back to 0, which sends the row through the non-2 layout. Only
        // the exact value "2" selects the other layout, and a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        final int type;
        if (bean == null || TextUtils.isEmpty(bean.getOrderType())) {
            type = 0;
        } else {
            type = Integer.parseInt(bean.getOrderType());
        }
        // Whatever the order's own type, the detail screen always receives the bean as "data" and
        // the integer 2 as "type".
        mHolder.top_part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, DinDanDetailActivity.class).putExtra("data",bean).putExtra("type",2));
            }
        });
        String status="";
        // The status text starts empty and is written to the state view after the branches. A row
        // with no order state, or an unlisted state, therefore shows no status and hides the
        // buttons.
        if (!TextUtils.isEmpty(bean.getOrderState())) {
            // For order type 2 the name view shows the order's name as it is, with no placeholder.
            // Only states "1" and "2" have buttons; any other state hides all three and leaves the
            // status empty.
            if (type == 2) {
                if (!TextUtils.isEmpty(bean.getName())) {
                    mHolder.name.setText(bean.getName());
                }else {
                    mHolder.name.setText("");
                }
                // Only btn3 is shown here, and it opens a chat. btn1 and btn2 are hidden, so their
                // stale listeners cannot be reached.
                if (bean.getOrderState().equals("1")) {
                    status="进行中";
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.GONE);
                    mHolder.btn3.setVisibility(View.VISIBLE);
                    mHolder.btn3.setText("聊天");
                    mHolder.btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chat(bean);
                        }
                    });
                } else if (bean.getOrderState().equals("2")) {//用户已结束
                    status="已完成";
                    mHolder.btn1.setVisibility(View.VISIBLE);
                    mHolder.btn3.setVisibility(View.VISIBLE);
                    mHolder.btn1.setText("聊天");
                    mHolder.btn3.setText("删除订单");
                    mHolder.btn2.setText("评价");
                    // For this state a null or empty review flag counts as reviewed, because only
                    // the exact value "0" shows btn2 for reviewing. btn1 (chat) and btn3 (delete)
                    // stay visible in both cases.
                    boolean IsCommend=true;
                    if ("0". equals(bean.getIsCommend())){
                        IsCommend=false;
                    }
                    if (IsCommend) {
                        mHolder.btn2.setVisibility(View.GONE);
                    } else {
                        mHolder.btn2.setVisibility(View.VISIBLE);
                    }

                    mHolder.btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chat(bean);
                        }
                    });
                    mHolder.btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            recommend(bean);
                        }
                    });
                    mHolder.btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteOrder(bean, type);
                        }
                    });
                } else {
                    status="";
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.GONE);
                    mHolder.btn3.setVisibility(View.GONE);
                }
            } else {
                // This is the unpaid state. btn2 deletes the order through the confirmation
                // dialog, and btn3 opens PayActivity through toPay. Only this branch changes
                // btn3's text colour and background.
                if (bean.getOrderState().equals("1")) {
                     status="未支付";
                    mHolder.state.setTextColor(mContext.getResources().getColor(R.color.apply_first_btn2));
                    mHolder.name.setText("订单尚未支付");
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.VISIBLE);
                    mHolder.btn3.setVisibility(View.VISIBLE);
                    mHolder.btn2.setText("删除订单");
                    mHolder.btn3.setText("去支付");
                    mHolder.btn3.setTextColor(mContext.getResources().getColor(R.color.apply_first_btn2));
                    mHolder.btn3.setBackgroundResource(R.drawable.shap_5);
                    mHolder.name.setText("订单未支付");
                    mHolder.btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toPay(bean);
                        }
                    });
                    mHolder.btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteOrder(bean, type);
                        }
                    });
                } else if (bean.getOrderState().equals("2")) {
                    mHolder.state.setTextColor(Color.parseColor("#999999"));
                    status="匹配中";
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.VISIBLE);
                    mHolder.btn3.setVisibility(View.VISIBLE);
                    mHolder.btn2.setText("取消订单");
                    mHolder.btn3.setText("去选择");

                    mHolder.name.setText("等待接单中");
                    mHolder.btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancleOrder(bean, 2);
                        }
                    });
                    mHolder.btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toChoose(bean);
                        }
                    });
                } else if (bean.getOrderState().equals("3")) {
                    mHolder.state.setTextColor(Color.parseColor("#999999"));
                    status="进行中";
                    mHolder.btn3.setVisibility(View.VISIBLE);
                    mHolder.btn2.setVisibility(View.VISIBLE);
                    // Both checks compare the current system time against the stored times, and a
                    // compareTime result of 1 sets the flag. isPast decides whether btn1 appears;
                    // isEnd is passed on to sure. For example, a moment after the agreed start but
                    // before the agreed end gives isPast true and isEnd false, so btn1 shows and a
                    // tap calls sure(false, bean). An empty time leaves its flag false.
                    String time = Utils.getSystemTime();
                    boolean isPast = false;
                    int flag=2;
                    if (!TextUtils.isEmpty(bean.getAgreedTime())) {
                        flag = Utils.compareTime(time, bean.getAgreedTime());
                        if (flag == 1) {
                            isPast = true;
                        }
                    }
                    boolean isEnd=false;
                    if (!TextUtils.isEmpty(bean.getAgreedEndTime())) {
                       flag = Utils.compareTime(time, bean.getAgreedEndTime());
                        if (flag == 1) {
                             isEnd = true;
                        }
                    }
                    // Copied into final locals because the anonymous listeners can only capture
                    // final or effectively final variables, and isEnd is reassigned above.
                    final boolean end = isEnd;
                    if (isPast) {
                        mHolder.btn1.setVisibility(View.VISIBLE);
                        mHolder.btn1.setText("确认完成");
                        mHolder.btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sure(end,bean);
                            }
                        });
                    } else {
                        mHolder.btn1.setVisibility(View.GONE);
                    }
                    mHolder.btn2.setText("取消订单");
                    mHolder.btn3.setText("聊天");
                    if (!TextUtils.isEmpty(bean.getName())) {
                        mHolder.name.setText(bean.getName());
                    } else {
                        mHolder.name.setText("订单进行中");
                    }
                    // The cancel mode is fixed at bind time. Once the start time has been reached,
                    // btn2 opens the mode-4 dialog with the customer-service phone call. Before
                    // that, it opens CancleServiceActivity as mode 3.
                    final boolean  flag1=isPast;
                    mHolder.btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (flag1) {
                                cancleOrder(bean, 4);
                            } else {
                                cancleOrder(bean, 3);
                            }
                        }
                    });
                    mHolder.btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chat(bean);
                        }
                    });
                } else if (bean.getOrderState().equals("4")) {//取消订单
                    mHolder.state.setTextColor(Color.parseColor("#999999"));
                    status="已取消";
                    if (!TextUtils.isEmpty(bean.getName())) {
                        mHolder.name.setText(bean.getName());
                    } else {
                        mHolder.name.setText("订单已取消");
                    }
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.GONE);
                    mHolder.btn3.setVisibility(View.VISIBLE);
                    mHolder.btn3.setText("删除订单");
                    mHolder.btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteOrder(bean, type);
                        }
                    });
                } else if (bean.getOrderState().equals("5")) {
                    mHolder.state.setTextColor(Color.parseColor("#999999"));
                    status="已完成";
                    if (!TextUtils.isEmpty(bean.getName())) {
                        mHolder.name.setText(bean.getName());
                    } else {
                        mHolder.name.setText("订单已完成");
                    }
                    // With no review flag at all, all three buttons are hidden.
                    if (!TextUtils.isEmpty(bean.getIsCommend())) {
                        boolean IsCommend=true;
                        if ("0". equals(bean.getIsCommend())){
                            IsCommend=false;
                        }
                        if (IsCommend) {
                            mHolder.btn1.setVisibility(View.GONE);
                            mHolder.btn2.setVisibility(View.VISIBLE);
                            mHolder.btn3.setVisibility(View.VISIBLE);
                            mHolder.btn2.setText("再约一次");
                            mHolder.btn3.setText("聊天");
                        } else {
                            mHolder.btn1.setVisibility(View.VISIBLE);
                            mHolder.btn2.setVisibility(View.VISIBLE);
                            mHolder.btn3.setVisibility(View.VISIBLE);
                            mHolder.btn1.setText("评价");
                            mHolder.btn2.setText("再约一次");
                            mHolder.btn3.setText("聊天");
                        }
                        mHolder.btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                recommend(bean);
                            }
                        });

                        mHolder.btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                agingYue(bean);
                            }
                        });

                        mHolder.btn3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                chat(bean);
                            }
                        });
                    } else {
                        mHolder.btn1.setVisibility(View.GONE);
                        mHolder.btn2.setVisibility(View.GONE);
                        mHolder.btn3.setVisibility(View.GONE);
                    }
                } else if (bean.getOrderState().equals("6")) {
                    mHolder.state.setTextColor(Color.parseColor("#999999"));
                    status="超时关闭";
                    if (!TextUtils.isEmpty(bean.getName())) {
                        mHolder.name.setText(bean.getName());
                    } else {
                        mHolder.name.setText("订单已失效");
                    }
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.GONE);
                    mHolder.btn3.setVisibility(View.VISIBLE);
                    mHolder.btn3.setText("删除订单");
                    mHolder.btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteOrder(bean, type);
                        }
                    });
                }  else if (bean.getOrderState().equals("7")) {
                    mHolder.state.setTextColor(Color.parseColor("#999999"));
                    status="延时处理中";
                    if (!TextUtils.isEmpty(bean.getName())) {
                        mHolder.name.setText(bean.getName());
                    } else {
                        mHolder.name.setText("延时处理中");
                    }
                    // This mirrors state "5": an empty review flag hides the buttons,
                    // "0" shows the review button, and any other value hides it.
                    if (!TextUtils.isEmpty(bean.getIsCommend())) {
                        boolean IsCommend=true;
                        if ("0". equals(bean.getIsCommend())){
                            IsCommend=false;
                        }
                        if (IsCommend) {
                            mHolder.btn1.setVisibility(View.GONE);
                            mHolder.btn2.setVisibility(View.VISIBLE);
                            mHolder.btn3.setVisibility(View.VISIBLE);
                            mHolder.btn2.setText("再约一次");
                            mHolder.btn3.setText("聊天");
                        } else {
                            mHolder.btn1.setVisibility(View.VISIBLE);
                            mHolder.btn2.setVisibility(View.VISIBLE);
                            mHolder.btn3.setVisibility(View.VISIBLE);
                            mHolder.btn1.setText("评价");
                            mHolder.btn2.setText("再约一次");
                            mHolder.btn3.setText("聊天");
                        }
                        mHolder.btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                recommend(bean);
                            }
                        });

                        mHolder.btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                agingYue(bean);
                            }
                        });

                        mHolder.btn3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                chat(bean);
                            }
                        });
                    } else {
                        mHolder.btn1.setVisibility(View.GONE);
                        mHolder.btn2.setVisibility(View.GONE);
                        mHolder.btn3.setVisibility(View.GONE);
                    }
                } else {
                    mHolder.state.setTextColor(Color.parseColor("#999999"));
                    mHolder.btn1.setVisibility(View.GONE);
                    mHolder.btn2.setVisibility(View.GONE);
                    mHolder.btn3.setVisibility(View.GONE);
                }
            }
        } else {
            mHolder.btn1.setVisibility(View.GONE);
            mHolder.btn2.setVisibility(View.GONE);
            mHolder.btn3.setVisibility(View.GONE);
        }
        // Written after all branches, so every path, including the empty-state and unlisted-state
        // paths, replaces the previous order's status text.
        mHolder.state.setText(status);
        if (!TextUtils.isEmpty(bean.getHeadImage())) {
            // The limit of -1 keeps trailing empty entries. "a|" therefore gives two entries,
            // ["a", ""], and so shows two avatar slots, the second with the default image. The
            // count selects the layout: one entry uses the single large view head, while two to
            // four entries use head1 through head4 in order. Counts from one to four each have a
            // branch.
            String[] imgs = bean.getHeadImage().split("\\|",-1);
            if (imgs != null && imgs.length > 0) {
                if (imgs.length == 1) {//一个头像
                    mHolder.head.setVisibility(View.VISIBLE);
                    mHolder.head1.setVisibility(View.GONE);
                    mHolder.head2.setVisibility(View.GONE);
                    mHolder.head3.setVisibility(View.GONE);
                    mHolder.head4.setVisibility(View.GONE);
                    // The single-avatar case needs both a non-empty file name and a configured
                    // FtpLookAddress. In every other case the default picture is set directly.
                    if (!TextUtils.isEmpty(imgs[0]) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
                        // The full URL is the FtpLookAddress prefix followed by the split file
                        // name. It is handed to CommonUtils.clearPissoCach only during the first
                        // pass, before any setData call.
                        if (!mIsRefresh) {
                            CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + imgs[0]);
                        }
                        Picasso.with(mContext).load(WholeConfig.FtpLookAddress + imgs[0]).error(R.drawable.head_default).into(mHolder.head);
                    } else {
                        // Cancelling first keeps a slower Picasso load started for this recycled
                        // view's previous order from replacing the default image after it is set.
                        Picasso.with(mContext).cancelRequest(mHolder.head);
                        mHolder.head.setImageResource(R.drawable.head_default);
                    }
                } else if (imgs.length == 2) {
                    mHolder.head.setVisibility(View.GONE);
                    mHolder.head1.setVisibility(View.VISIBLE);
                    mHolder.head2.setVisibility(View.VISIBLE);
                    mHolder.head3.setVisibility(View.GONE);
                    mHolder.head4.setVisibility(View.GONE);
                    // Unlike the single-avatar case, an empty FtpLookAddress skips this whole
                    // block. head1 and head2 then keep whatever image they showed before.
                    if (!TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
                        if (!TextUtils.isEmpty(imgs[0])) {
                            if (!mIsRefresh) {
                                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + imgs[0]);
                            }
                            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + imgs[0]).error(R.drawable.head_default).into(mHolder.head1);
                        } else {
                            Picasso.with(mContext).cancelRequest(mHolder.head1);
                            mHolder.head1.setImageResource(R.drawable.head_default);
                        }
                        if (!TextUtils.isEmpty(imgs[1])) {
                            if (!mIsRefresh) {
                                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + imgs[1]);
                            }
                            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + imgs[1]).error(R.drawable.head_default).into(mHolder.head2);
                        } else {
                            Picasso.with(mContext).cancelRequest(mHolder.head2);
                            mHolder.head2.setImageResource(R.drawable.head_default);
                        }
                    }
                } else if (imgs.length == 3) {
                    mHolder.head.setVisibility(View.GONE);
                    mHolder.head1.setVisibility(View.VISIBLE);
                    mHolder.head2.setVisibility(View.VISIBLE);
                    mHolder.head3.setVisibility(View.VISIBLE);
                    mHolder.head4.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
                        if (!TextUtils.isEmpty(imgs[0])) {
                            if (!mIsRefresh) {
                                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + imgs[0]);
                            }
                            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + imgs[0]).error(R.drawable.head_default).into(mHolder.head1);
                        } else {
                            Picasso.with(mContext).cancelRequest(mHolder.head1);
                            mHolder.head1.setImageResource(R.drawable.head_default);
                        }
                        if (!TextUtils.isEmpty(imgs[1])) {
                            if (!mIsRefresh) {
                                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + imgs[1]);
                            }
                            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + imgs[1]).error(R.drawable.head_default).into(mHolder.head2);
                        } else {
                            Picasso.with(mContext).cancelRequest(mHolder.head2);
                            mHolder.head2.setImageResource(R.drawable.head_default);
                        }
                        if (!TextUtils.isEmpty(imgs[2])) {
                            if (!mIsRefresh) {
                                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + imgs[2]);
                            }
                            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + imgs[2]).error(R.drawable.head_default).into(mHolder.head3);
                        } else {
                            Picasso.with(mContext).cancelRequest(mHolder.head3);
                            mHolder.head3.setImageResource(R.drawable.head_default);
                        }
                    }
                } else if (imgs.length == 4) {
                    mHolder.head.setVisibility(View.GONE);
                    mHolder.head1.setVisibility(View.VISIBLE);
                    mHolder.head2.setVisibility(View.VISIBLE);
                    mHolder.head3.setVisibility(View.VISIBLE);
                    mHolder.head4.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
                        if (!TextUtils.isEmpty(imgs[0])) {
                            if (!mIsRefresh) {
                                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + imgs[0]);
                            }
                            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + imgs[0]).error(R.drawable.head_default).into(mHolder.head1);
                        } else {
                            Picasso.with(mContext).cancelRequest(mHolder.head1);
                            mHolder.head1.setImageResource(R.drawable.head_default);
                        }
                        if (!TextUtils.isEmpty(imgs[1])) {
                            if (!mIsRefresh) {
                                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + imgs[1]);
                            }
                            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + imgs[1]).error(R.drawable.head_default).into(mHolder.head2);
                        } else {
                            Picasso.with(mContext).cancelRequest(mHolder.head2);
                            mHolder.head2.setImageResource(R.drawable.head_default);
                        }
                        if (!TextUtils.isEmpty(imgs[2])) {
                            if (!mIsRefresh) {
                                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + imgs[2]);
                            }
                            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + imgs[2]).error(R.drawable.head_default).into(mHolder.head3);
                        } else {
                            Picasso.with(mContext).cancelRequest(mHolder.head3);
                            mHolder.head3.setImageResource(R.drawable.head_default);
                        }
                        if (!TextUtils.isEmpty(imgs[3])) {
                            if (!mIsRefresh) {
                                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + imgs[3]);
                            }
                            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + imgs[3]).error(R.drawable.head_default).into(mHolder.head4);
                        } else {
                            Picasso.with(mContext).cancelRequest(mHolder.head4);
                            mHolder.head4.setImageResource(R.drawable.head_default);
                        }
                    }
                }
            } else {
                Picasso.with(mContext).cancelRequest(mHolder.head);
                mHolder.head.setImageResource(R.drawable.head_default);
                mHolder.head.setVisibility(View.VISIBLE);
                mHolder.head1.setVisibility(View.GONE);
                mHolder.head2.setVisibility(View.GONE);
                mHolder.head3.setVisibility(View.GONE);
                mHolder.head4.setVisibility(View.GONE);
            }
        } else {
            Picasso.with(mContext).cancelRequest(mHolder.head);
            mHolder.head.setImageResource(R.drawable.head_default);
            mHolder.head.setVisibility(View.VISIBLE);
            mHolder.head1.setVisibility(View.GONE);
            mHolder.head2.setVisibility(View.GONE);
            mHolder.head3.setVisibility(View.GONE);
            mHolder.head4.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getAgreedPlace())) {
            mHolder.adress.setText(bean.getAgreedPlace());
            mHolder.layout_4.setVisibility(View.VISIBLE);
        } else {
            mHolder.adress.setText("");
            mHolder.layout_4.setVisibility(View.GONE);
        }
        // Each of the four amount fields is shown only when it is non-empty and not exactly "0". A
        // value such as "0.0" still counts as non-zero and is shown. In the hidden case the text
        // is reset to "0" and both the number and its icon are hidden.
        if (!TextUtils.isEmpty(bean.getOrderMoney())&&!"0".equals(bean.getOrderMoney())) {
            mHolder.money.setText(bean.getOrderMoney());
            mHolder.money.setVisibility(View.VISIBLE);
            mHolder.money_img.setVisibility(View.VISIBLE);
        }else {
            mHolder.money.setText("0");
            mHolder.money.setVisibility(View.GONE);
            mHolder.money_img.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getRedMoney())&&!"0".equals(bean.getRedMoney())) {
            mHolder.shang_img.setVisibility(View.VISIBLE);
            mHolder.shang.setVisibility(View.VISIBLE);
            mHolder.shang.setText(bean.getRedMoney());
        } else {
            mHolder.shang.setText("0");
            mHolder.shang_img.setVisibility(View.GONE);
            mHolder.shang.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getAmountPaid())&&!"0".equals(bean.getAmountPaid())) {
            mHolder.pei_img.setVisibility(View.VISIBLE);
            mHolder.pei.setVisibility(View.VISIBLE);
            mHolder.pei.setText(bean.getAmountPaid());
        } else {
            mHolder.pei.setText("0");
            mHolder.pei_img.setVisibility(View.GONE);
            mHolder.pei.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(bean.getComplaintCount())&&!"0".equals(bean.getComplaintCount())) {
            mHolder.tou_img.setVisibility(View.VISIBLE);
            mHolder.tou.setVisibility(View.VISIBLE);
            mHolder.tou.setText(bean.getComplaintCount());
        } else {
            mHolder.tou.setText("0");
            mHolder.tou_img.setVisibility(View.GONE);
            mHolder.tou.setVisibility(View.GONE);
        }
        // The sex icon is hidden on every row.
        mHolder.sex.setVisibility(View.GONE);

        // Order type 2 shows only the start: the day name from Utils.getDateWhichName, the time of
        // day, and the duration, followed by the minutes suffix. If any helper returns an empty
        // result, the whole time row is hidden.
        if (type == 2) {
            if (!TextUtils.isEmpty(bean.getAgreedTime())) {
                mHolder.layout_3.setVisibility(View.VISIBLE);
                String time1 = Utils.formatDate(bean.getAgreedTime(), "yyyy-MM-dd");
                if (!TextUtils.isEmpty(time1)) {
                    String name1 = Utils.getDateWhichName(time1);
                    if (!TextUtils.isEmpty(name1)) {
                        String time3 = Utils.formatTime(bean.getAgreedTime());
                        String time4="";
                        if (!TextUtils.isEmpty(bean.getTimeLong())){
                            // TimeLong must parse as a double, or Double.parseDouble throws
                            // NumberFormatException. An empty TimeLong leaves the duration blank,
                            // which still produces the separating spaces before the unit.
                            time4 = Utils.formatDouble(1, Double.parseDouble(bean.getTimeLong()));
                        }
                        if (!TextUtils.isEmpty(time3) ){
                            mHolder.time.setText(name1 + " " + time3 +" "+time4+"分钟");
                        } else {
                            mHolder.time.setText("");
                            mHolder.layout_3.setVisibility(View.GONE);
                        }
                    } else {
                        mHolder.time.setText("");
                        mHolder.layout_3.setVisibility(View.GONE);
                    }
                } else {
                    mHolder.time.setText("");
                    mHolder.layout_3.setVisibility(View.GONE);
                }
            } else {
                mHolder.time.setText("");
                mHolder.layout_3.setVisibility(View.GONE);
            }
        } else {
            // Other order types show a range: start day name and time, " - ", end day name and
            // time, then the duration and the hours suffix. Both dates and both times must format
            // to non-empty text, or the time row is hidden.
            if (!TextUtils.isEmpty(bean.getAgreedTime())) {
                mHolder.layout_3.setVisibility(View.VISIBLE);
                String time1 = Utils.formatDate(bean.getAgreedTime(), "yyyy-MM-dd");
                String time2 = Utils.formatDate(bean.getAgreedEndTime(), "yyyy-MM-dd");
                if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)) {
                    String name1 = Utils.getDateWhichName(time1);
                    String name2 =Utils.getDateWhichName(time2);
                    if (!TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
                        String time3 = Utils.formatTime(bean.getAgreedTime());
                        String time4 = Utils.formatTime(bean.getAgreedEndTime());
                        String time5="";
                        if (!TextUtils.isEmpty(bean.getTimeLong())){
                            time5 = Utils.formatDouble(1, Double.parseDouble(bean.getTimeLong()));
                        }
                        if (!TextUtils.isEmpty(time3) && !TextUtils.isEmpty(time4)){
                            mHolder.time.setText(name1 + " " + time3 + " - " + name2 + " " + time4 +" "+time5+"小时");
                        } else {
                            mHolder.time.setText("");
                            mHolder.layout_3.setVisibility(View.GONE);
                        }
                    } else {
                        mHolder.time.setText("");
                        mHolder.layout_3.setVisibility(View.GONE);
                    }
                } else {
                    mHolder.time.setText("");
                    mHolder.layout_3.setVisibility(View.GONE);
                }
            } else {
                mHolder.time.setText("");
                mHolder.layout_3.setVisibility(View.GONE);
            }
        }//服务类型
        // The service class name fills the type field. When it is empty, layout_2 is hidden so no
        // empty label is left.
        if (!TextUtils.isEmpty(bean.getClassName())) {
            mHolder.type.setText(bean.getClassName());
            mHolder.layout_2.setVisibility(View.VISIBLE);
        } else {
            mHolder.type.setText("");
            mHolder.layout_2.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Passes the end flag computed at bind time, not at tap time. A row left on screen across the
     * end time still reports the older value until it is bound again.
     */
    public void sure(boolean isend,CustorOutOrder bean){
        mView.sure(isend,bean);
    }

    /**
     * Missing people count or start time are sent as empty strings. When the order id is missing
     * or bean is null, nothing opens.
     */
    public void toChoose(CustorOutOrder bean) {
        String peoplenum = "";
        if (bean != null && !TextUtils.isEmpty(bean.getPeopleCount())) {
            peoplenum = bean.getPeopleCount();
        }
        String time = "";
        if (bean != null && !TextUtils.isEmpty(bean.getAgreedTime())) {
            time = bean.getAgreedTime();
        }
        if (bean != null && !TextUtils.isEmpty(bean.getOrderID())) {
            mContext.startActivity(new Intent(mContext, ListTwoActivity.class).
                    putExtra("mOrderId", bean.getOrderID()).putExtra("PeopleCount", peoplenum).putExtra("time", time));
        }
    }

    /**
     * Both screens receive the whole order as the "data" extra, which requires CustorOutOrder to
     * be a Serializable or Parcelable extra type.
     */
    public void recommend(CustorOutOrder bean) {
        mContext.startActivity(new Intent(mContext, AppraiseActivity.class).putExtra("data", bean));
    }

    public void agingYue(CustorOutOrder bean) {
        mContext.startActivity(new Intent(mContext, CustomerMainActivity.class).putExtra("data", bean));
    }

    /**
     * Holds the views looked up once per inflated row. The single view head is used for one
     * avatar, and head1 through head4 for groups of two to four.
     */
    class ViewHolder {
        private RoundImageView head,head1,head2,head3,head4;
        private TextView name, state, type, time, adress, money, pei, shang, tou;
        private ImageView sex, money_img, pei_img, shang_img, tou_img;
        private Button btn1, btn2, btn3;
        private PercentLinearLayout layout_2, layout_3, layout_4;
        private PercentRelativeLayout top_part;
    }

    /**
     * Nothing is deleted until the user confirms. A tap on the sure button calls the view with the
     * order type turned into a string, for example 2 becomes "2", and then dismisses the dialog.
     * The cancel button only dismisses.
     */
    public void deleteOrder(CustorOutOrder bean, int type) {
        final Dialog dialog = DialogUtils.showDialogNoTitle(mContext, R.layout.dialog_normal, false);
        final TextView sure = (TextView) dialog.findViewById(R.id.sure);
        final TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
        final TextView cotent = (TextView) dialog.findViewById(R.id.cotent);
        cotent.setText(mContext.getResources().getString(R.string.notice4));
        sure.setText("继续");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mView.deleteOrder(bean, "" + type);
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * This split has no limit, so trailing empty ids are dropped. "a|" gives one id and opens a
     * private chat, while "a|b" gives two and goes to chatMorePeople. The private chat title is
     * the order's whole name field, not a split part of it. With no ids at all, only a toast is
     * shown.
     */
    public void chat(CustorOutOrder bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getIDs())) {
            String[] ids = bean.getIDs().split("\\|");
            if (ids != null && ids.length == 1) {
                String name = "";
                if (!TextUtils.isEmpty(ids[0])) {
                    name = bean.getName();
                }
                RongIM.getInstance().startPrivateChat(mContext, ids[0], name);
            } else {
                mView.chatMorePeople(bean);
            }
        } else {
            mView.showToast("获取用户信息失败");
        }
    }

    /**
     * The three split arrays are treated as parallel: position i of ids, names and images
     * describes the same user. All three use the -1 limit so empty positions keep their place.
     * Users are registered only when all three have the same length. For example, ids "a|b", names
     * "x|y" and images "p|" register a with image p and b with no image. An image field of "p"
     * alone gives a length of one, so nothing is registered.
     */
    private void setUserInfo(CustorOutOrder bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getIDs())) {
            String[] ids = bean.getIDs().split("\\|",-1);
            if (ids != null && ids.length > 0) {
                String[] names = null;
                if (!TextUtils.isEmpty(bean.getName())) {
                    names = bean.getName().split("\\|",-1);
                }
                String[] imgs = null;
                if (!TextUtils.isEmpty(bean.getHeadImage())) {
                    imgs = bean.getHeadImage().split("\\|",-1);
                }
                if (names != null && imgs != null &&
                        ids.length == names.length && ids.length == imgs.length) {
                    for (int i = 0; i < ids.length; i++) {
                        String img = "";
                        if (!TextUtils.isEmpty(imgs[i]) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
                            // A user's avatar URL is non-empty only when both its file name and
                            // FtpLookAddress are set.
                            img = WholeConfig.FtpLookAddress + imgs[i];
                        }
                        String name = "";
                        if (!TextUtils.isEmpty(names[i])) {
                            name = names[i];
                        }
                        if (!TextUtils.isEmpty(ids[i])) {
                            CommonUtils.rongSetUserInfo(mContext, ids[i],name,img);
                        }
                    }
                }
            }
        }
    }

    /**
     * The mode picks the flow. Mode 2 asks for confirmation, then calls mView.cancleOrder(bean,
     * 2). Mode 3 opens CancleServiceActivity with the order. Mode 4 shows a dialog offering a call
     * to customer service. Any other value does nothing.
     */
    public void cancleOrder(CustorOutOrder bean, final int type) {
        if (type == 2) {
            final Dialog dialog = DialogUtils.showDialogNoTitle(mContext, R.layout.dialog_normal, false);
            final TextView sure = (TextView) dialog.findViewById(R.id.sure);
            final TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
            final TextView cotent = (TextView) dialog.findViewById(R.id.cotent);
            cotent.setText(mContext.getResources().getString(R.string.notice3));

            sure.setText("继续");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 2) {
                        mView.cancleOrder(bean, 2);
                    }
                    dialog.dismiss();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else if (type == 3) {// 取消订单
            mContext.startActivity(new Intent(mContext, CancleServiceActivity.class).putExtra("data", bean));
        } else if (type == 4) {
            final Dialog dialog = DialogUtils.showDialogNoTitle(mContext, R.layout.dialog_contract_kefu, false);
            final TextView sure = (TextView) dialog.findViewById(R.id.sure);
            final TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
            final TextView cotent = (TextView) dialog.findViewById(R.id.cotent);
            cotent.setText(mContext.getResources().getString(R.string.notice7));
            // The sure button here only starts the phone call through CommonUtils.playPhone with
            // the kefu_phone string. Only the cancel button dismisses this dialog.
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.playPhone(mContext, mContext.getResources().getString(R.string.kefu_phone));
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Every missing field falls back to an empty string, and the people count falls back to 0. The
     * count is parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException
     * before PayActivity starts. The "type" extra is always the string "1", and PeopleCount is
     * sent as an int, not a string.
     */
    public void toPay(CustorOutOrder bean) {
        String orderid = "";
        String money = "";
        String title = "";
        String orderNo = "";
        int peoplenum = 0;
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getOrderID())) {
                orderid = bean.getOrderID();
            }
            if (!TextUtils.isEmpty(bean.getOrderMoney())) {
                money = bean.getOrderMoney();
            }
            if (!TextUtils.isEmpty(bean.getClassName())) {
                title = bean.getClassName();
            }
            if (!TextUtils.isEmpty(bean.getOrderNo())) {
                orderNo = bean.getOrderNo();
            }
            if (!TextUtils.isEmpty(bean.getPeopleCount())) {
                peoplenum=Integer.parseInt(bean.getPeopleCount());
            }
        }
            Intent intent = new Intent(mContext, PayActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("orderId", orderid);// 订单ID
            intent.putExtra("orderNo", orderNo);// 订单号
            intent.putExtra("money", "" + money);
            intent.putExtra("title", title);
            intent.putExtra("PeopleCount",peoplenum);
            mContext.startActivity(intent);
    }

}
