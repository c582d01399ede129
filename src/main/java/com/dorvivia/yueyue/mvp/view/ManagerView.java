/*
 * Lists a member's downline members with total, direct and indirect counts, refreshed only by
 * pull-down. setPresenter must come before obtainRootView, because initData asks the presenter for
 * the list straight away. Each reply arrives in getHuiYuanList, which fills the counters and
 * replaces the adapter's rows. Tapping a row opens ManagerDetailActivity with that row's bean
 * unless WholeConfig.ISHIDE is set.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ManagerDetailActivity;
import com.dorvivia.yueyue.adapter.ManagerAdapter;
import com.dorvivia.yueyue.bean.ManagerOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ManagerContract;
import com.dorvivia.yueyue.mvp.presenter.ManagerPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ManagerView extends BaseView implements ManagerContract.View{
    private ManagerPresenter mPresenter;
    private View mView;
    private PullToRefreshListView mListView;
    private ManagerAdapter mAdapter;
    /**
     * Rows of the latest reply, the same list object handed to the adapter; row taps read beans
     * from it.
     */
    private List<ManagerOutBean> mListUse;
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    private String mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
    private TextView mAllNum,mZhiTui,mJianTui;

    public void setPresenter(ManagerPresenter presenter) {
        this.mPresenter = presenter;
    }

    public ManagerView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_manager, null);
        initView();
        initData();
        return mView;
    }

    private void initView(){
        mAllNum = ViewHelper.findView(mView,R.id.all_num);
        mZhiTui = ViewHelper.findView(mView,R.id.zhitui);
        mJianTui = ViewHelper.findView(mView,R.id.jiantui);
        mListView = ViewHelper.findView(mView,R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if(WholeConfig.ISHIDE){//隐藏下级功能
                }else{
                    // position includes one leading header row of the pull-to-refresh list, so the
                    // bean sits at position-1.
                    mContext.startActivity(new Intent(mContext, ManagerDetailActivity.class)
                            .putExtra("data",(Serializable)mListUse.get(position-1)));
                }
            }
        });
    }

    private void initData(){
        mPresenter.getHuiYuanList(mListView);
        CommonUtils.initListView(mListView,mLastUpdateTime);
        // Only pull-down is enabled; requests carry no page number, so the pull-up callback stays
        // empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initListView(mListView,mLastUpdateTime);
                mPresenter.getHuiYuanList(mListView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    public void getHuiYuanList(String sumCount, String directCount, String indirectCount, List<ManagerOutBean> list) {
        mListUse = list;

        // Each counter is overwritten only by a non-empty value, so an empty field keeps the
        // previous number.
        if(!TextUtils.isEmpty(sumCount)){
            mAllNum.setText(sumCount);
        }
        if(!TextUtils.isEmpty(directCount)){
            mZhiTui.setText(directCount);
        }
        if(!TextUtils.isEmpty(indirectCount)){
            mJianTui.setText(indirectCount);
        }

        // A non-empty list creates the adapter once and reuses it afterwards. A null or empty
        // reply clears the shown rows with a fresh empty list, while mListUse still points at the
        // reply.
        if(list != null && list.size() > 0){
            if(mAdapter == null) {
                mAdapter = new ManagerAdapter(mContext,list);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(list);
            }
        }else if(mAdapter != null){
            List<ManagerOutBean> flag = new ArrayList<>();
            mAdapter.setData(flag);
        }

    }
}
