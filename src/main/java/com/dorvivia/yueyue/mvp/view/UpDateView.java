/*
 * Shows the list of upgrade levels: obtainRootView inflates the layout and asks the presenter for
 * data, and the presenter answers through getUpdateDataSuccess, which stores the list and a shared
 * text and binds a new UpdateAdapter. Tapping a row opens UpdateDetailActvity with that row's bean
 * and the shared text as extras. setmPresenter must be called before obtainRootView, since
 * initData calls the presenter at once. onResume reloads only after UpdateDetailView.paySuccess
 * has raised WholeConfig.ISUPDATEPAYSUCCESS.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.UpdateDetailActvity;
import com.dorvivia.yueyue.adapter.UpdateAdapter;
import com.dorvivia.yueyue.bean.UpdateOnBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.UpDateContract;
import com.dorvivia.yueyue.mvp.presenter.UpDatePresenter;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.List;

/**
 * 升级列表
 */

public class UpDateView extends BaseView implements UpDateContract.View {
    private View mView;
    private ListView mListView;
    private UpDatePresenter mPresenter;
    private List<UpdateOnBean> mList ; //列表数据
    private UpdateAdapter mAdapter;
    // 公用部分
    private String mPublcStr ="";
    public UpDateView(Context context) {
        super(context);
    }

    public void setmPresenter(UpDatePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }
    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_update_layout,null);
        initView();
        initData();
        return mView;
    }
    private void initView(){
        mListView = (ListView) ViewHelper.findView(mView,R.id.listview);
    }
    private void initData(){
        // Rows exist only after getUpdateDataSuccess binds an adapter over mList, so the click
        // listener indexes the same list the adapter shows.
        mPresenter.getUpdateData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UpdateOnBean baen = mList.get(position);
                mContext.startActivity(new Intent(mContext,UpdateDetailActvity.class)
                        .putExtra("data",baen)
                        .putExtra("str",mPublcStr));
            }
        });
    }

    public void onResume(){
        // The flag is cleared before reloading so that one payment causes one refresh.
        if(WholeConfig.ISUPDATEPAYSUCCESS){
            WholeConfig.ISUPDATEPAYSUCCESS = false;
            mPresenter.getUpdateData();
        }
    }
    @Override
    public void getUpdateDataSuccess(List<UpdateOnBean> list, String content) {
        mList = list;
        if(!TextUtils.isEmpty(content)){
            mPublcStr = content;
        }
        // A null list binds nothing; each non-null response replaces the adapter instead of
        // updating the old one.
        if(mList !=null){
            mAdapter = new UpdateAdapter(mContext,mList);
            mListView.setAdapter(mAdapter);
        }
    }
}
