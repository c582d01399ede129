/*
 * Shows the service side's orders as a paged pull-to-refresh list and keeps that list in step with
 * cancel and delete operations. obtainRootView inflates the layout, finds the list and wires its
 * pull listeners. loaData and those listeners request a page through the presenter, which answers
 * via refreshDingDanList; it collects rows in mListUse, the list given to the adapter. Cancel and
 * delete requests go to the presenter by order ID, and cancleSuccess and deleteSuccess update
 * mListUse in place. A receiver registered between onCreate and onDestroy also removes orders
 * announced with action "CUSTOR_DETAIL_OPER". setPresenter must be called before loaData or any
 * pull, because those use mPresenter.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.adapter.ServiceDingDanAdapter;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ServiceDingDanContract;
import com.dorvivia.yueyue.mvp.presenter.ServiceDingDanPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 服务方查看订单View
 */
public class ServiceDingDanView extends BaseView implements ServiceDingDanContract.View {

    private View mView;
    /**
     * Time-of-day format for the "last updated" label handed to CommonUtils.initListView,
     * re-formatted on every pull.
     */
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    private String mLastUpdateTime = mDateFormat2.format(new Date(System
            .currentTimeMillis()));
    private PullToRefreshListView mListView;
    /**
     * 1-based page of the latest request: pull-down resets it to 1, pull-up increments it, and
     * refreshDingDanList clamps it back when it passes mPageCount.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private ServiceDingDanAdapter mAdapter;
    private ServiceDingDanPresenter mPresenter;
    /**
     * Total pages from the latest response that carried one; stays 0 until then.
     */
    private int mPageCount;
    /**
     * Rows collected across loaded pages; after the first response the adapter is always rebound
     * to this list.
     */
    private List<CustorOutOrder> mListUse = new ArrayList<>();
    /**
     * Keeps the receiver from being registered or unregistered twice.
     */
    private boolean mIsRegist = false;

    public ServiceDingDanView(Context context) {
        super(context);
    }

    public void setPresenter(ServiceDingDanPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_dingdanone, null);
        initView();
        initData();
        return mView;
    }

    /**
     * Registers the receiver once; further calls before onDestroy do nothing.
     */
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
     * 初始化控件
     */
    private void initView() {
        mListView = ViewHelper.findView(mView, R.id.listview);
    }

    /**
     * Requests page mPage with type "1", the same request a pull-down makes, so on page 1 the
     * response replaces the rows instead of appending.
     */
    public void loaData() {
        mPresenter.getServiceOrder("-1", "" + mPageSize, mPage + "", "1", mListView);
    }

    /**
     * 初始数据
     */
    private void initData() {

        CommonUtils.initListView(mListView, mLastUpdateTime);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                mLastUpdateTime = mDateFormat2.format(new Date(System
                        .currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);
                mPresenter.getServiceOrder("-1", "" + mPageSize, mPage + "", "1", mListView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request; if no such page exists, refreshDingDanList sets
                // mPage back to mPageCount.
                mPage++;
                mLastUpdateTime = mDateFormat2.format(new Date(System
                        .currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);
                // Type "2" marks a load-more, so a response past the end shows the bottom-reached
                // toast.
                mPresenter.getServiceOrder("-1", "" + mPageSize, mPage + "", "2", mListView);
            }
        });
    }

    /**
     * 获取到服务方的订单数据
     *
     * @param list
     * @param pageCount
     * @param rowCount
     * @param pType
     */
    @Override
    public void refreshDingDanList(List<CustorOutOrder> list, String pageCount, String rowCount,
                                   String pType) {

        // Without a page count the previous mPageCount is kept; a non-numeric string throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(pageCount)) {
            mPageCount = Integer.parseInt(pageCount);
        }

        // Compares the requested page with the total pages. Example: with mPageCount 3, a pull-up
        // from page 3 makes mPage 4. The middle branch sets it back to 3, toasts because the type
        // is "2", and returns without touching the rows.
        if (mPage == mPageCount) {
            if ("2".equals(pType)) {
                showToast(mContext.getResources().getString(R.string.isbottom));
            }
            if (mPage == 1) {
                mListUse.clear();
            }
        } else if (mPage > mPageCount) {
            // Zero pages means no data, so the shown rows are emptied and mPageCount becomes 1,
            // leaving mPage at 1 for the next request.
            if (mPageCount == 0) {
                mPageCount = 1;
                mListUse.clear();
                if (mAdapter != null) {
                    mAdapter.setData(mListUse);
                }
            }
            mPage = mPageCount;
            if ("2".equals(pType)) {
                showToast(mContext.getResources().getString(R.string.isbottom));
            }
            return;

        } else {
            // Page 1 drops the old rows so the fresh page replaces them; later pages fall through
            // and append.
            if (mPage == 1) {
                if (list.size() == 0 && "1".equals(pType)) {
                    showToast(mContext.getResources().getString(R.string.nodata));
                }
                mListUse.clear();
            }
        }
        // The first response creates the adapter, so addAll needs a non-null list here; later
        // responses append to mListUse and rebind it.
        if (mAdapter == null) {
            mListUse.clear();
            mListUse.addAll(list);
            mAdapter = new ServiceDingDanAdapter(mContext, list, this);
            mListView.setAdapter(mAdapter);
        } else if (list != null) {
            for (CustorOutOrder bean : list) {
                mListUse.add(bean);
            }
            mAdapter.setData(mListUse);
        }
    }

    /**
     * Only type 1 is handled, as the deletion of the order named by "orderid"; any other type is
     * ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("WrongConstant")
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CUSTOR_DETAIL_OPER")) {
                int pType = intent.getIntExtra("type", 0);
                if (pType == 1) {
                    String pOrderId = intent.getStringExtra("orderid");
                    deleteSuccess(pOrderId);
                }
            }
        }
    };

    /**
     * 删除订单
     *
     * @param bean
     */
    public void deleteOrder(CustorOutOrder bean, String pOrderType) {
        // Needs a non-empty order ID; otherwise only a failure toast is shown and the presenter is
        // not called.
        if (bean != null && !TextUtils.isEmpty(bean.getOrderID())) {
            mPresenter.deleteOrder(bean.getOrderID(), pOrderType);
        } else {
            showToast("删除订单失败");
        }
    }

    /**
     * 取消订单
     *
     * @param bean
     * @param pType
     */
    public void cancleOrder(CustorOutOrder bean, int pType) {
        // Only pType 2 starts a cancellation; any other value does nothing.
        if (pType == 2) {//取消订单
            if (bean != null && !TextUtils.isEmpty(bean.getOrderID())) {
                mPresenter.cancleDinDan(bean.getOrderID());
            } else {
                showToast("取消订单失败");
            }
        }
    }

    /**
     * 取消订单成功
     *
     * @param pOrderId
     */
    @Override
    public void cancleSuccess(String pOrderId) {
        // Sets the first order whose ID matches to state "4" and rebinds; an unknown ID leaves the
        // rows unchanged.
        if (!TextUtils.isEmpty(pOrderId) && mListUse != null && mListUse.size() > 0) {
            for (CustorOutOrder bean : mListUse) {
                if (bean.getOrderID() != null && bean.getOrderID().equals(pOrderId)) {
                    bean.setOrderState("4");
                    mAdapter.setData(mListUse);
                    break;
                }
            }
        }
    }

    /**
     * 删除订单成功
     *
     * @param pOrderId
     */
    @Override
    public void deleteSuccess(String pOrderId) {
        if (!TextUtils.isEmpty(pOrderId) && mListUse != null && mListUse.size() > 0) {
            for (CustorOutOrder bean : mListUse) {
                if (bean.getOrderID() != null && bean.getOrderID().equals(pOrderId)) {
                    // The break right after removing ends the for-each, so its iterator is not
                    // advanced after the list changed.
                    mListUse.remove(bean);
                    mAdapter.setData(mListUse);
                    break;
                }
            }
        }
    }
}
