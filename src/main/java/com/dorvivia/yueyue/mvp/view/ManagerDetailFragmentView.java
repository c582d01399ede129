/*
 * Shows a member's detail rows one page at a time, fetched through the presenter and extended by
 * pull gestures. setData turns the member bean and tab type into the level and customer-type
 * filters, and setPresenter supplies the presenter. obtainRootView must run before loadData or any
 * pull, because both use mListView. Every request passes the current page and a mode: 1 for a
 * fresh first page, 2 for a next page. Replies arrive in getManagerDeetailListSuccess, which
 * checks the page against the returned page count before replacing or appending rows in mListUse.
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
import com.dorvivia.yueyue.adapter.ManagerDetailAdapter;
import com.dorvivia.yueyue.bean.ManagerDetailOutBean;
import com.dorvivia.yueyue.bean.ManagerOutBean;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ManagerDetailFragmentContract;
import com.dorvivia.yueyue.mvp.presenter.ManagerDetailFragmentPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ManagerDetailFragmentView extends BaseView implements ManagerDetailFragmentContract.View {
    private ManagerDetailFragmentPresenter mPresenter;
    private View mView;
    private ManagerOutBean mBean;
    private PullToRefreshListView mListView;
    private ManagerDetailAdapter mAdapter;
    /**
     * Total pages from the last reply; it keeps its previous value when a reply carries an empty
     * page count.
     */
    private int mPageCount;
    /**
     * One-based page of the latest request; pull-up raises it before asking, and a reply past the
     * last page pulls it back.
     */
    private int mPage = 1;
    private List<ManagerDetailOutBean> mListUse = new ArrayList<>();
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    /**
     * Time of day shown as the list's last-update label, renewed on each pull.
     */
    private String mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
    private int mType = 0; //1表示直推，2表示间推
    private String mLevel = ""; //当前等级
    private String mCustType = ""; //会员类型

    public void setPresenter(ManagerDetailFragmentPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Always asks for page 1 with mode 1 and resets mPage to 1, so a later pull-up continues
     * from page 2.
     */
    public void loadData(){
        mPage = 1;
        mPresenter.getManagerDeetailList(mLevel,mCustType,"","1",mListView,1);
    }

    public ManagerDetailFragmentView(Context context) {
        super(context);
    }

    /**
     * Type 1 asks for customer type "2" and type 2 for "1"; any other type leaves mCustType empty.
     * A null bean keeps the previous filters.
     */
    public void setData(ManagerOutBean bean,int type){
        this.mBean = bean;
        this.mType = type;

        if(mBean != null){
            mLevel = "";
            // An empty level value sends an empty level filter rather than keeping an earlier one.
            if(!TextUtils.isEmpty(mBean.getLevelValue())){
                mLevel = mBean.getLevelValue();
            }
            mCustType = "";
            if(mType == 1){
                mCustType = "2";
            }else if(mType == 2){
                mCustType = "1";
            }
        }
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_manager_detail, null);
        initView();
        initData();
        return mView;
    }

    private void initView(){
        mListView = ViewHelper.findView(mView,R.id.listview);
    }

    private void initData(){
        CommonUtils.initListView(mListView,mLastUpdateTime);
        // BOTH enables pull-down for a fresh first page and pull-up for the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initListView(mListView,mLastUpdateTime);
                mPresenter.getManagerDeetailList(mLevel,mCustType,"",mPage+"",mListView,1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request so the reply handler compares the page actually asked
                // for; if that passes the last page, the handler steps it back.
                mPage++;
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initListView(mListView,mLastUpdateTime);
                mPresenter.getManagerDeetailList(mLevel,mCustType,"",mPage+"",mListView,2);
            }
        });
    }

    @Override
    public void getManagerDeetailListSuccess(String pageCount, String rowCount, List<ManagerDetailOutBean> list,int type) {
        // An empty page count keeps the previous total; a non-numeric one makes parseInt throw.
        if(!TextUtils.isEmpty(pageCount)){
            mPageCount = Integer.parseInt(pageCount);
        }

        // Last page reached: a pull-up reply shows the bottom toast, and when this is also page 1
        // the old rows are replaced.
        if(mPage == mPageCount){//等于的时候
            if("2".equals(type+"")){
                showToast(mContext.getResources().getString(R.string.isbottom));
            }

            if(mPage == 1){
                mListUse.clear();
            }
        }else if(mPage > mPageCount){
            if(mPageCount == 0 && "1".equals(type+"")){
                mListUse.clear();
                if(mAdapter != null){
                    mAdapter.setData(mListUse);
                }
                showToast(mContext.getResources().getString(R.string.nodata));
            }
            if(mPageCount == 0){
                mPageCount = 1;
            }
            mPage =  mPageCount;

            if("2".equals(type+"")) {
                showToast(mContext.getResources().getString(R.string.isbottom));
            }
            return;
        }else{
            // Pages before the last: only page 1 clears the old rows before the new ones are
            // added.
            if(mPage == 1){
                if(list.size() == 0 && "1".equals(type+"")){
                    showToast(mContext.getResources().getString(R.string.nodata));
                }
                mListUse.clear();
            }
        }

        // The first result builds the adapter from list itself, while mListUse holds a separate
        // copy. Later results append into mListUse and hand that list to the adapter, so an empty
        // page 1 empties the shown rows; null pages leave them untouched.
        if(mAdapter == null) {
            mListUse.clear();
            mListUse.addAll(list);
            mAdapter = new ManagerDetailAdapter(mContext,list);
            mListView.setAdapter(mAdapter);
        } else {
            if(list != null) {
                for(ManagerDetailOutBean bean : list){
                    mListUse.add(bean);
                }

                mAdapter.setData(mListUse);
            }
        }
    }
}
