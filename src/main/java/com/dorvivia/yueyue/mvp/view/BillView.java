/*
 * Shows the user's bill records as a paged, pull-to-refresh list grouped under headers, with a
 * popup to filter by bill type. obtainRootView inflates the layout, wires the refresh listeners
 * and requests page 1 of type "0" through the presenter, so setPresenter must be called before it.
 * The presenter answers through getBillDetailSuccess, which reconciles the page counters,
 * accumulates raw records in mListUseOrder and regroups all of them with operateData before
 * handing them to the adapter. Header refresh, footer refresh and the popup's confirm button all
 * issue the same request, differing only in page index, bill type and the load flag: 1 for a fresh
 * load, 2 for load-more.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.adapter.BillGridViewAdapter;
import com.dorvivia.yueyue.adapter.BillListAdapter;
import com.dorvivia.yueyue.bean.BillBean;
import com.dorvivia.yueyue.bean.BillOutBean;
import com.dorvivia.yueyue.bean.GridViewBean;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.BillContract;
import com.dorvivia.yueyue.mvp.presenter.BillPresenter;
import com.dorvivia.yueyue.util.PopWindowUtil;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.IphoneTreeView;
import com.dorvivia.yueyue.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class BillView extends BaseView implements BillContract.View, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView mListView;
    private View mView;
    private BillPresenter mPresenter;
    private BillListAdapter mBillAdapter;
    /**
     * Rows requested per page, sent to the presenter as a string.
     */
    private int mPageSize = 10;
    /**
     * Total pages reported by the last response; stays 0 until a non-empty pageCount arrives.
     */
    private int mPageCount;
    /**
     * 1-based page index of the last request; footer refresh raises it before asking, and
     * getBillDetailSuccess pulls it back when it passes mPageCount.
     */
    private int mPageIndex = 1;
    private PopupWindow mPop;
    private List<GridViewBean> mListUse = null;
    private BillGridViewAdapter mAdapter;
    /**
     * Index into the popup's nine labels; it survives between popup openings, so the grid reopens
     * with the last tapped item highlighted.
     */
    private int mSelectPosition = 0;
    private IphoneTreeView mList;
    private LayoutInflater mInflater;
    /**
     * All raw records loaded so far for the current filter, in arrival order; every update
     * regroups this whole list rather than just the new page.
     */
    private List<BillOutBean> mListUseOrder = new ArrayList<>();
    /**
     * Server bill type code of the active filter, reused by both refresh listeners so paging stays
     * within the filter.
     */
    private String mBillType = "0";

    public BillView(Context context) {
        super(context);
    }

    public void setPresenter(BillPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_bill_layout, null);
        initView();
        initData();
        return mView;
    }

    /**
     * Builds and shows the filter popup; it relies on mInflater and mView, so it only works after
     * obtainRootView has run.
     */
    public void rightClick() {
        View popView = mInflater.inflate(R.layout.pop_bill_shaixuan, null);
        mListUse = new ArrayList<>();
        List<String> strs = new ArrayList<>();
        strs.add("全部");
        strs.add("充值");
        strs.add("服务费");
        strs.add("收到打赏");
        strs.add("退款");
        strs.add("收益");
        strs.add("提现");
        strs.add("消费");
        strs.add("发出打赏");

        // Marks the label at mSelectPosition as selected so the grid shows the current choice.
        for (int i = 0; i < strs.size(); i++) {
            String flag = strs.get(i);
            GridViewBean bean;
            if (mSelectPosition == i) {
                bean = new GridViewBean(flag, true);
            } else {
                bean = new GridViewBean(flag, false);
            }
            mListUse.add(bean);
        }
        GridView mGridView = (GridView) ViewHelper.findView(popView, R.id.gridview);
        ViewHelper.setOnClickListener(popView, R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the popup; a tapped item has already changed mSelectPosition,
                // so it still shows as selected next time and is what a later confirm sends.
                mPop.dismiss();
            }
        });
        ViewHelper.setOnClickListener(popView, R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // maps the selected filter position to the server's bill type code
                String type = "0";
                if (mSelectPosition == 0) {
                    type = "0";
                } else if (mSelectPosition == 1) {
                    type = "1";
                } else if (mSelectPosition == 2) {
                    type = "2";
                } else if (mSelectPosition == 3) {
                    type = "3";
                } else if (mSelectPosition == 4) {
                    type = "4";
                } else if (mSelectPosition == 5) {
                    type = "5";
                } else if (mSelectPosition == 6) {
                    type = "-1";
                } else if (mSelectPosition == 7) {
                    type = "-2";
                } else if (mSelectPosition == 8) {
                    type = "-3";
                }
                // The filtered query starts again from page 1 and remembers the chosen type.
                mBillType = type;
                mPageIndex = 1;
                mPresenter.getBillDetail(type, mPageSize + "", mPageIndex + "", 1, mListView);
                mPop.dismiss();
            }
        });
        mAdapter = new BillGridViewAdapter(mContext, mListUse);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Stored on every tap, before the check below, so confirm reads the tapped
                // position even when that item was already selected.
                mSelectPosition = position;
                // Tapping the already selected item changes nothing, so the grid is only redrawn
                // when the selection moves.
                if (!mListUse.get(position).isSelect()) {
                    for (int j = 0; j < mListUse.size(); j++) {
                        if (j == position) {
                            mListUse.get(j).setSelect(true);
                        } else {
                            mListUse.get(j).setSelect(false);
                        }
                    }
                    mAdapter.setData(mListUse);
                }
            }
        });
        // The returned window is kept in mPop so the cancel and confirm handlers can dismiss it.
        mPop = PopWindowUtil.showPopWindow(popView, mView);
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        mListView = (PullToRefreshView) ViewHelper.findView(mView, R.id.lisview);
        mList = (IphoneTreeView) ViewHelper.findView(mView, R.id.list);
        mListView.setOnHeaderRefreshListener(this);
        mListView.setOnFooterRefreshListener(this);
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_head, null);
        // The header row's height is given as 25dp converted to pixels for the current screen
        // density.
        mList.setHeaderView(headView, Utils.dip2px(mContext, 25.0F));
    }

    private void initData() {
        // mInflater is set only here, so rightClick depends on initData having run.
        mInflater = LayoutInflater.from(mContext);
        mPresenter.getBillDetail("0", mPageSize + "", mPageIndex + "", 1, mListView);
    }

    @Override
    public void getBillDetailSuccess(List<BillOutBean> list, String pageCount, String rowCount, int type) {
        if (!TextUtils.isEmpty(pageCount)) {
            mPageCount = Integer.parseInt(pageCount);
        }
        // Last page reached, e.g. pageCount "3" with mPageIndex 3: a load-more shows the bottom
        // toast, but its records are still appended below.
        if (mPageIndex == mPageCount) {
            if (2 == type) {
                showToast(mContext.getResources().getString(R.string.isbottom));
            }
            if (mPageIndex == 1) {
                mListUseOrder.clear();
            }
        } else if (mPageIndex > mPageCount) {
            // A count of 0 is treated as one page so the index never drops below 1.
            if (mPageCount == 0) {
                mPageCount = 1;
            }
            mPageIndex = mPageCount;
            if (2 == type) {
                showToast(mContext.getResources().getString(R.string.isbottom));
                return;
            }
        } else {
            // A first page in the normal case resets the accumulated records; an empty fresh load
            // also shows the no-data toast.
            if (mPageIndex == 1) {
                if (list.size() == 0 && 1 == type) {
                    showToast(mContext.getResources().getString(R.string.nodata));
                }
                mListUseOrder.clear();
            }
        }
        // Until a response yields at least one group the adapter stays null, so each later
        // response retries the creation with only its own records.
        if (mBillAdapter == null) {
            mListUseOrder.clear();
            mListUseOrder.addAll(list);
            List<BillBean> billBeans = operateData(mListUseOrder);
            if (billBeans != null && billBeans.size() > 0) {
                mBillAdapter = new BillListAdapter(mContext, billBeans);
                mList.setAdapter(mBillAdapter);
            }
        } else {
            // A fresh load replaces everything, including records kept from earlier filters or
            // pages.
            if (type == 1) {
                mListUseOrder.clear();
            }
            // An empty fresh load empties the list; an empty page leaves the rows already shown.
            if (list != null && (list.size() > 0 || type == 1)) {
                for (BillOutBean item : list) {
                    mListUseOrder.add(item);
                }
                List<BillBean> bills = operateData(mListUseOrder);
                if (bills != null && (bills.size() > 0 || type == 1)) {
                    mBillAdapter.setData(bills);
                }
            }
        }
    }

    /**
     * Groups records under the key that Utils.getmMonth returns for each record's add time,
     * keeping groups in order of first appearance; null records and records whose key is empty are
     * dropped. For keys A, B, A the result is two groups: A with the first and third records, B
     * with the second. Each record finds its group by a linear scan of the groups built so far.
     */
    public List<BillBean> operateData(List<BillOutBean> list) {
        List<BillBean> mBillList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                BillOutBean bean = list.get(i);
                if (bean != null) {
                    String time = bean.getAddTime();
                    String timeflag = Utils.getmMonth(time);
                    if (!TextUtils.isEmpty(timeflag)) {
                        boolean status = false;
                        for (int j = 0; j < mBillList.size(); j++) {
                            if (mBillList.get(j).getHeadStr().equals(timeflag)) {
                                mBillList.get(j).getItemBean().add(bean);
                                status = true;
                                break;
                            }
                        }
                        if (!status) {
                            List<BillOutBean> listflag = new ArrayList<>();
                            listflag.add(bean);
                            BillBean newBill = new BillBean(timeflag, listflag);
                            mBillList.add(newBill);
                        }
                    }
                }
            }
        }
        return mBillList;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The index is raised before the response is known; getBillDetailSuccess pulls it back if
        // it passes the page count.
        mPageIndex++;
        // Load-more asks for the bill type last confirmed in the popup.
        mPresenter.getBillDetail(mBillType, mPageSize + "", mPageIndex + "", 2, mListView);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down restarts paging at page 1 with load flag 1, so the response replaces the list.
        mPageIndex = 1;
        mPresenter.getBillDetail(mBillType, mPageSize + "", mPageIndex + "", 1, mListView);
    }
}
