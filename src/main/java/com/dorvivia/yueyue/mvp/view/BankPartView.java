/*
 * Lists bank branches for the province, city and bank code given as intent extras, filtered by the
 * branch name typed in, 20 per page, with pull-to-refresh in both directions. The initial load,
 * pull-down and the search button request page 1 with type "1", and pull-up requests the next page
 * with type "2". The presenter answers through getBankBranchListSuccess, which checks mPageIndex
 * against the server's page count and merges the rows into mListUse. Tapping a row returns its
 * code and name as result 1 and closes the activity.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.adapter.BankPartAdapter;
import com.dorvivia.yueyue.bean.BankPartOutBean;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.BankPartContract;
import com.dorvivia.yueyue.mvp.presenter.BankPartPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BankPartView extends BaseView implements BankPartContract.View, View.OnClickListener {

    private BankPartPresenter mPresenter;
    private View mView;
    private PullToRefreshListView mListView;
    private String mProvince = "";
    private String mCity = "";
    private String mBankCode = "";
    private BankPartAdapter mAdapter;
    private int mPageSize = 20;
    private int mPageIndex = 1;
    /**
     * Last page count reported by the server; it keeps its old value when a response has no count.
     */
    private int mPageCount;
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    /**
     * Time text passed to CommonUtils.initListView as the list's last-update label, refreshed on
     * each pull.
     */
    private String mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
    private EditText mBranchName;
    private List<BankPartOutBean> mListUse = new ArrayList<>();




    public BankPartView(Context context) {
        super(context);
    }

    public void setPresenter(BankPartPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_bank_part_layout,null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        ViewHelper.setOnClickListener(mView,R.id.btn,this);

        mBranchName = (EditText) ViewHelper.findView(mView,R.id.brank_name);
        mListView = (PullToRefreshListView) ViewHelper.findView(mView,R.id.listview);
    }

    private void initData() {


        // Missing extras come back null, and TextUtils.isEmpty treats null as empty, so every
        // request below is skipped with a toast.
        mProvince = ((Activity)mContext).getIntent().getStringExtra("province");
        mCity = ((Activity)mContext).getIntent().getStringExtra("city");
        mBankCode = ((Activity)mContext).getIntent().getStringExtra("bankcode");

        CommonUtils.initListView(mListView,mLastUpdateTime);
        // BOTH enables pull-down (first page again) and pull-up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageIndex = 1;
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initListView(mListView,mLastUpdateTime);
                if(!TextUtils.isEmpty(mProvince)&&!TextUtils.isEmpty(mCity)&&!TextUtils.isEmpty(mBankCode)){
                    String branchname = mBranchName.getText().toString().trim();
                    mPresenter.getBankBranchList(mProvince,mCity,mBankCode,branchname,mPageSize+"",mPageIndex+"","1",mListView);
                }else {
                    showToast("搜索失败");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The index is raised before the request; if the server has no such page, the
                // success handler moves it back to the last page.
                mPageIndex = mPageIndex+1;
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initListView(mListView,mLastUpdateTime);
                if(!TextUtils.isEmpty(mProvince)&&!TextUtils.isEmpty(mCity)&&!TextUtils.isEmpty(mBankCode)){
                    String branchname = mBranchName.getText().toString().trim();
                    mPresenter.getBankBranchList(mProvince,mCity,mBankCode,branchname,mPageSize+"",mPageIndex+"","2",mListView);
                }else {
                    showToast("搜索失败");
                }
            }
        });

        if(!TextUtils.isEmpty(mProvince)&&!TextUtils.isEmpty(mCity)&&!TextUtils.isEmpty(mBankCode)){
            String branchname = mBranchName.getText().toString().trim();
            mPresenter.getBankBranchList(mProvince,mCity,mBankCode,branchname,mPageSize+"",mPageIndex+"","1",mListView);
        }else {
            showToast("搜索失败");
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i maps to mListUse index i-1, which assumes one header row above the
                // data rows.
                String code = mListUse.get(i-1).getBranchBankCode();
                String name = mListUse.get(i-1).getBranchBankName();

                Intent intent = new Intent();
                intent.putExtra("code",code);
                intent.putExtra("name",name);

                ((Activity)mContext).setResult(1,intent);
                ((Activity)mContext).finish();

            }
        });
    }

    public void search() {
        if(!TextUtils.isEmpty(mProvince)&&!TextUtils.isEmpty(mCity)&&!TextUtils.isEmpty(mBankCode)){
            String branchname = mBranchName.getText().toString().trim();
            // A search starts again from page 1, so the success handler replaces the list.
            mPageIndex = 1;
            mPresenter.getBankBranchList(mProvince,mCity,mBankCode,branchname,mPageSize+"",mPageIndex+"","1",mListView);
        }else {
            showToast("搜索失败");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn:
                // search only runs when Utils.isFastClick returns true.
                if(Utils.isFastClick()) {
                    search();
                }
                break;
        }
    }

    // type "1": refresh / first load, type "2": load next page
    @Override
    public void getBankBranchListSuccess(List<BankPartOutBean> list,String pageCount,String rowCount,String type) {
        // An empty pageCount keeps the previous value instead of failing in parseInt.
        if (!TextUtils.isEmpty(pageCount)) {
            mPageCount = Integer.parseInt(pageCount);

        }

        // A refresh with zero pages empties the shown list and skips the merging below.
        if(mPageCount==0&&"1".equals(type)){
            mListUse.clear();
            if(mAdapter!=null){
                mAdapter.setData(mListUse);
            }
            return;
        }
        // For example, pageCount "3" with mPageIndex 3 means the last page; on a pull-up this
        // shows the bottom-reached toast, and the rows are still appended.
        if (mPageIndex == mPageCount) {
            if("2".equals(type)){
                showToast(mContext.getResources().getString(R.string.isbottom));
            }
            // If there is only one page, a refresh replaces the rows instead of appending a second
            // copy.
            if(mPageIndex==1){
                mListUse.clear();
            }

        }  else if(mPageIndex > mPageCount){
            // For example, a pull-up to page 4 when pageCount is "3" resets mPageIndex to 3 and
            // drops the response. With zero pages, mPageCount becomes 1 so the index does not drop
            // to 0.
            if(mPageCount==0){
                mPageCount= 1;
            }
            mPageIndex = mPageCount;
            if("2".equals(type)){
                showToast(mContext.getResources().getString(R.string.isbottom));
            }
            return;
        }else if(mPageIndex==1){
            // An empty first page on a refresh shows the no-data toast; the clear below still
            // runs, so old rows go away.
            if(list.size()==0&&"1".equals(type)){
                showToast(mContext.getResources().getString(R.string.nodata));
            }
            mListUse.clear();

        }
        // The first response creates the adapter with the received list; later responses append to
        // mListUse, and after a page-1 clear an empty result empties the shown rows.
        if (mAdapter == null) {
            mListUse.clear();
            mListUse.addAll(list);
            mAdapter = new BankPartAdapter(mContext,list);
            mListView.setAdapter(mAdapter);
        }else {
            if(list!=null){
                for(BankPartOutBean bean:list){
                    mListUse.add(bean);
                }
                mAdapter.setData(mListUse);
            }

        }
    }
}
