/*
 * Shows the blacklist as a paged pull-to-refresh list. obtainRootView inflates the layout, and
 * initData at once requests page 1 through the presenter. It then wires pull-down (reload page 1,
 * type "1") and pull-up (next page, type "2"). The presenter answers via getBlackInfoSuccess,
 * which collects rows in mListUse and feeds them to the adapter. setPresenter must be called
 * before obtainRootView, because initData uses mPresenter straight away.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.adapter.BlackListAdapter;
import com.dorvivia.yueyue.bean.BlackOutBean;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.SettingBlackListContract;
import com.dorvivia.yueyue.mvp.presenter.SettingBlackListPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 黑名单
 */
public class SettingBlackListView extends BaseView implements SettingBlackListContract.View {

    private View mView;
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    private PullToRefreshListView mListView;
    /**
     * 1-based page of the latest request, set back to mPageCount when a response shows it went
     * past the end.
     */
    private int mPage = 1;
    private BlackListAdapter mAdapter;
    private List<BlackOutBean> mListUse = new ArrayList<>();
    /**
     * Total pages from the latest response that carried one; 0 until then.
     */
    private int mPageCount;
    private SettingBlackListPresenter mPresenter;
    private String mLastUpdateTime = mDateFormat2.format(new Date(System
            .currentTimeMillis()));


    public SettingBlackListView(Context context) {
        super(context);
    }

    public void setPresenter(SettingBlackListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_setting_blacklist, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mListView = ViewHelper.findView(mView, R.id.listview);
    }

    private void initData() {

        // Page 1 is requested before the list view is set up; the adapter is only filled when its
        // response arrives.
        mPresenter.getBlackInfo("" + mPage, "1", mListView);

        CommonUtils.initListView(mListView, mLastUpdateTime);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                mLastUpdateTime = mDateFormat2.format(new Date(System
                        .currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);
                mPresenter.getBlackInfo("" + mPage, "1", mListView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request so the presenter receives the next page number;
                // getBlackInfoSuccess resets it if it passes the end.
                mPage++;
                mLastUpdateTime = mDateFormat2.format(new Date(System
                        .currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);
                mPresenter.getBlackInfo("" + mPage, "2", mListView);
            }
        });
    }


    /**
     * Takes rowCount before pageCount, the reverse of ServiceDingDanView.refreshDingDanList.
     */
    @Override
    public void getBlackInfoSuccess(List<BlackOutBean> list, String rowCount, String pageCount,
                                    String pType) {
        if (!TextUtils.isEmpty(pageCount)) {
            mPageCount = Integer.parseInt(pageCount);
        }

        // Same page cases as the order list, but with zero pages the rows are cleared only for
        // type "1", so a load-more keeps what is shown. Example: on pull-down with mPageCount 0,
        // mPageCount becomes 1, the rows are cleared, mPage becomes 1 and the method returns.
        if (mPage == mPageCount) {
            if ("2".equals(pType)) {
                showToast(mContext.getResources().getString(R.string.isbottom));
            }
            if (mPage == 1) {
                mListUse.clear();
            }
        } else if (mPage > mPageCount) {
            if (mPageCount == 0) {
                mPageCount = 1;
                if ("1".equals(pType)) {
                    mListUse.clear();
                    if (mAdapter != null) {
                        mAdapter.setData(mListUse);
                    }
                }
            }
            mPage = mPageCount;
            if ("2".equals(pType)) {
                showToast(mContext.getResources().getString(R.string.isbottom));
            }
            return;

        } else {
            // Page 1 replaces the earlier rows; later pages are appended below them.
            if (mPage == 1) {
                if (list.size() == 0 && "1".equals(pType)) {
                    showToast(mContext.getResources().getString(R.string.nodata));
                }
                mListUse.clear();
            }
        }

        // The first response builds the adapter from list while mListUse holds the same rows;
        // later responses append to mListUse and rebind it.
        if (mAdapter == null) {

            mListUse.clear();
            mListUse.addAll(list);
            mAdapter = new BlackListAdapter(mContext, list);
            mListView.setAdapter(mAdapter);
        } else if (list != null) {
            for (BlackOutBean bean : list) {
                mListUse.add(bean);
            }
            mAdapter.setData(mListUse);
        }
    }
}
