/*
 * Shows the signed-in user's orders as a paged pull-to-refresh list and handles the actions taken
 * on its rows. loadData and both pull gestures ask the presenter for mPageSize rows at mPage. The
 * presenter answers through refreshDingDanList, which clears mListUse or appends to it and then
 * hands it to the adapter. Confirm, cancel and delete go through the presenter, and its success
 * callbacks edit the matching order inside mListUse in place. A broadcast receiver, registered
 * between onCreate and onDestroy, lets another screen report a deletion the same way.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.adapter.CustorDingDanAdapter;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.CustorDingDanContract;
import com.dorvivia.yueyue.mvp.presenter.CustorDingDanPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.DialogUtils;
import com.dorvivia.yueyue.util.PopWindowUtil;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustorDingDanView extends BaseView implements CustorDingDanContract.View {
    private View mView;
    private LayoutInflater mInflat;
    private PullToRefreshListView mListView;
    private CustorDingDanAdapter mAdapter;
    private CustorDingDanPresenter mPresenter;
    /**
     * Formats only the clock time of the last refresh, which each refresh hands to
     * CommonUtils.initListView.
     */
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    private String mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
    /**
     * One-based page to request next: pull-down resets it to 1, pull-up raises it before the
     * request, and refreshDingDanList pulls it back to mPageCount when it overshoots.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * Last page count the server reported; it keeps its previous value (0 at start) when a
     * response carries no count.
     */
    private int mPageCount;
    private PopupWindow mPopWindow;
    /**
     * Every row loaded so far across pages; the action callbacks search and edit this list and
     * then push it to the adapter.
     */
    private List<CustorOutOrder> mListUse = new ArrayList<>();
    /**
     * Tracks registration so onCreate registers only once and onDestroy only unregisters a
     * registered receiver, since unregistering one that is not registered throws
     * IllegalArgumentException.
     */
    private boolean mIsRegist = false;

    public void setPresenter(CustorDingDanPresenter presenter) {
        mPresenter = presenter;
    }

    public CustorDingDanView(Context mContext) {
        super(mContext);
    }

    @Override
    public View obtainRootView() {
        // Views are looked up before the list is wired, so initView must run before initData.
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_dingdanone, null);
        initView();
        initData();
        return mView;
    }

    public void onCreate() {
        if (!mIsRegist) {
            mIsRegist = true;
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("CUSTOR_DETAIL_OPER");
            mContext.registerReceiver(mBroadcastReceiver, mIntentFilter);
        }
    }

    public void onDestroy() {
        if (mIsRegist) {
            mIsRegist = false;
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }


    /**
     * Requests the current page with refresh flag "1", the same flag pull-down uses, so an empty
     * first page shows the no-data toast.
     */
    public void loadData() {
        //订单状态  -1所有订单	0未确认	1预约中	2预约成功	3预约失败	4订单关闭	5服务已结束
        mPresenter.getCustorOrder("-1", "" + mPageSize, "" + mPage, "1", mListView);
    }

    private void initView() {
        mListView = ViewHelper.findView(mView, R.id.listview);
    }

    private void initData() {
        mInflat = LayoutInflater.from(mContext);

        CommonUtils.initListView(mListView, mLastUpdateTime);
        // BOTH enables pull-down, which restarts at page 1 with flag "1", and pull-up, which
        // fetches the next page with flag "2".
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);
                //订单状态  -1所有订单	0未确认	1预约中	2预约成功	3预约失败	4订单关闭	5服务已结束
                mPresenter.getCustorOrder("-1", "" + mPageSize, "" + mPage, "1", mListView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; if the server has fewer pages,
                // refreshDingDanList sets mPage back to the last page, so the next pull-up asks
                // for that page plus one again.
                mPage++;
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);
                //订单状态  -1所有订单	0未确认	1预约中	2预约成功	3预约失败	4订单关闭	5服务已结束
                mPresenter.getCustorOrder("-1", "" + mPageSize, "" + mPage, "2", mListView);
            }
        });
    }


    /**
     * 确认、完成服务
     *
     * @param isEnd
     * @param bean
     */
    public void sure(boolean isEnd, final CustorOutOrder bean) {
        // Falls back to an empty ID when bean or its ID is missing, and that value still reaches
        // mPresenter.sure if the user confirms.
        String orderIdflag = "";
        if (bean != null && !TextUtils.isEmpty(bean.getOrderID())) {
            orderIdflag = bean.getOrderID();
        }

        final String orderId = orderIdflag;
        // Both branches show the same two-button dialog and call mPresenter.sure on confirm; isEnd
        // only picks the message, notice9 or notice8.
        if (isEnd) {
            final Dialog dialog = DialogUtils.showDialogNoTitle(mContext, R.layout.dialog_normal, false);
            TextView sure = dialog.findViewById(R.id.sure);
            TextView cancle = dialog.findViewById(R.id.cancle);
            TextView cotent = dialog.findViewById(R.id.cotent);
            cotent.setText(mContext.getResources().getString(R.string.notice9));
            sure.setText("确定");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.sure(orderId);
                    dialog.dismiss();
                }
            });

            //消失
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            final Dialog dialog = DialogUtils.showDialogNoTitle(mContext, R.layout.dialog_normal, false);
            TextView sure = dialog.findViewById(R.id.sure);
            TextView cancle = dialog.findViewById(R.id.cancle);
            TextView cotent = dialog.findViewById(R.id.cotent);
            cotent.setText(mContext.getResources().getString(R.string.notice8));
            sure.setText("确定");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.sure(orderId);
                    dialog.dismiss();
                }
            });

            //消失
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        }

    }

    /**
     * 删除订单
     */
    public void deleteOrder(CustorOutOrder bean, String orderstatus) {
        // Without an order ID the user only gets a failure toast and the presenter is not called.
        if (bean != null && !TextUtils.isEmpty(bean.getOrderID())) {
            mPresenter.deleteOrder(bean.getOrderID(), orderstatus);
        } else {
            showToast("删除订单失败");
        }
    }

    /**
     * 取消订单
     */
    public void cancleOrder(CustorOutOrder bean, int status) {
        // Only status 2 reaches the presenter; any other status returns with no request and no
        // toast.
        if (status == 2) {
            if (bean != null && !TextUtils.isEmpty(bean.getOrderID())) {
                mPresenter.cancleDinDan(bean.getOrderID());
            } else {
                showToast("取消订单失败");
            }
        }
    }


    /**
     * Takes one page from the presenter, where status "1" marks a first load or pull-down and "2"
     * a pull-up, and compares mPage with mPageCount to decide whether to clear, append or drop the
     * page. Example: pull-up moves mPage to 4 while the server reports 3 pages, so the overshoot
     * branch sets mPage to 3, shows the bottom toast and returns without touching the rows.
     */
    @Override
    public void refreshDingDanList(List<CustorOutOrder> list, String pageCount, String rowCount, String status) {
        if (!TextUtils.isEmpty(pageCount)) {
            mPageCount = Integer.parseInt(pageCount);
        }

        // Reaching the last page still appends its rows; the old list is cleared first only when
        // that last page is page 1.
        if (mPage == mPageCount) {
            if ("2".equals(status)) {
                showToast(mContext.getResources().getString(R.string.isbottom));
            }

            //返回的数据如果是空的则清空原先的数据
            if (mPage == 1) {
                mListUse.clear();
            }
        } else if (mPage > mPageCount) {
            // A count of 0 means there are no orders. On page 1 the shown rows are emptied right
            // here, and mPageCount becomes 1 so the line below leaves mPage at 1 rather than 0.
            if (mPageCount == 0) {
                mPageCount = 1;
                if (mPage == 1) {
                    mListUse.clear();
                    if (mAdapter != null) {
                        mAdapter.setData(mListUse);
                    }
                    if ("1".equals(status)) {
                        showToast(mContext.getResources().getString(R.string.nodata));
                    }
                }
            }
            mPage = mPageCount;
            if ("2".equals(status)) {
                showToast(mContext.getResources().getString(R.string.isbottom));
            }

            // Returning here drops the rows of an overshooting page.
            return;
        } else {
            // Page 1 of several, for example page 1 of 3, replaces the list; later pages fall
            // through and append.
            if (mPage == 1) {
                if (list.size() == 0 && "1".equals(status)) {
                    showToast(mContext.getResources().getString(R.string.nodata));
                }

                //返回的数据如果是空的则清空原先的数据
                mListUse.clear();
            }
        }
        // The adapter is first built from the same list as mListUse so both start with the same
        // rows; later pages are appended to mListUse and pushed with setData, so an empty page 1
        // empties the shown rows.
        if (mAdapter == null) {
            mListUse.clear();
            mListUse.addAll(list);
            mAdapter = new CustorDingDanAdapter(mContext, list, this);
            mListView.setAdapter(mAdapter);
        } else {
            // A null page leaves both mListUse and the adapter unchanged.
            if (list != null) {
                for (CustorOutOrder item : list) {
                    mListUse.add(item);
                }
                mAdapter.setData(mListUse);
            }
        }
    }

    /**
     * 跟多人聊天
     *
     * @param bean
     */
    public void chatMorePeople(final CustorOutOrder bean) {
        // Needs both IDs and head images. HeadImage holds one image per person, separated by "|",
        // and the limit of -1 keeps trailing empty entries so positions line up with names and
        // IDs.
        if (bean != null && !TextUtils.isEmpty(bean.getIDs()) && !TextUtils.isEmpty(bean.getHeadImage())) {
            final String[] split = bean.getHeadImage().split("\\|", -1);
            // A single entry opens no popup, so the popup appears only for two or more people.
            if (split != null && split.length > 1) {
                View view = mInflat.inflate(R.layout.pop_people_more, null);
                PercentLinearLayout mLinear = ViewHelper.findView(view, R.id.lin_layout);
                for (int i = 0; i < split.length; i++) {
                    View viewflag = mInflat.inflate(R.layout.item_head_name, null);
                    String[] splitname = null;
                    String[] splitIds = null;
                    RoundImageView mImgView = ViewHelper.findView(viewflag, R.id.head_img);
                    TextView mName = ViewHelper.findView(viewflag, R.id.name);

                    // When there is no image base address or the entry is empty, the default head
                    // is shown and nothing is loaded.
                    if (!TextUtils.isEmpty(WholeConfig.FtpLookAddress) && !TextUtils.isEmpty(split[i])) {
                        Picasso.with(mContext).load(WholeConfig.FtpLookAddress + split[i]).error(R.drawable.head_default).into(mImgView);
                    } else {
                        mImgView.setImageResource(R.drawable.head_default);
                    }

                    if (!TextUtils.isEmpty(bean.getName())) {
                        splitname = bean.getName().split("\\|", -1);
                        // A name is set only when the name count equals the image count; otherwise
                        // the row's name is left unset.
                        if (splitname.length == split.length) {
                            mName.setText(splitname[i]);
                        }
                    }

                    if (!TextUtils.isEmpty(bean.getIDs())) {
                        splitIds = bean.getIDs().split("\\|", -1);
                    }

                    mLinear.addView(viewflag);

                    final String[] Ids = splitIds;
                    final String[] Names = splitname;
                    final int position = i;
                    viewflag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A chat starts only when IDs, names and images all have the same
                            // count. Example: HeadImage "a|b", Name "x|y" and IDs "7|9" give two
                            // rows, and a click on the second row opens a private chat with ID 9
                            // titled y.
                            if (Ids != null && Names != null && Ids.length == Names.length && Names.length == split.length) {
                                //启动单聊
                                RongIM.getInstance().startPrivateChat(mContext, Ids[position], Names[position]);
                                mPopWindow.dismiss();
                            } else {
                                showToast("获取用户信息失败");
                            }
                        }
                    });
                }
                // mPopWindow is assigned after the rows are built but before any click can run, so
                // the click handlers can dismiss it.
                mPopWindow = PopWindowUtil.showPopWindow(view, mView, false);
            }
        }
    }


    @Override
    public void cancleSuccess(String orderid) {
        // Blank IDs and an empty list return early, so the adapter is used only once rows exist.
        if (TextUtils.isEmpty(orderid) || mListUse == null || mListUse.size() <= 0) {
            return;
        }


        for (CustorOutOrder bean : mListUse) {
            if (bean.getOrderID() != null && bean.getOrderID().equals(orderid)) {
                // Marks the first matching order as state 4, order closed per the state list at
                // loadData, and keeps it in the list instead of removing it.
                bean.setOrderState("4");
                mAdapter.setData(mListUse);
                break;
            }
        }
    }

    @Override
    public void deleteSuccess(String orderid) {
        if (TextUtils.isEmpty(orderid) || mListUse == null || mListUse.size() <= 0) {
            return;
        }


        for (CustorOutOrder bean : mListUse) {
            if (bean.getOrderID() != null && bean.getOrderID().equals(orderid)) {
                // The removal inside the for-each is followed at once by break, so iteration never
                // continues over the changed list, which would throw
                // ConcurrentModificationException.
                mListUse.remove(bean);
                mAdapter.setData(mListUse);
                break;
            }
        }
    }

    @Override
    public void sureSuccess(String orderid) {
        if (TextUtils.isEmpty(orderid) || mListUse == null || mListUse.size() <= 0) {
            return;
        }


        for (CustorOutOrder bean : mListUse) {
            if (bean.getOrderID() != null && bean.getOrderID().equals(orderid)) {
                // State 5 means service ended, per the state list at loadData.
                bean.setOrderState("5");
                mAdapter.setData(mListUse);
                break;
            }
        }
    }

    /**
     * Lets another screen report a deletion by broadcasting the action with extra "type" 2 and an
     * "orderid"; other types are ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CUSTOR_DETAIL_OPER")) {
                int type = intent.getIntExtra("type", 0);
                if (type == 2) {
                    String orderid = intent.getStringExtra("orderid");
                    deleteSuccess(orderid);
                }
            }
        }
    };
}
