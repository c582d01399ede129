/*
 * Shows a grid of activity choices. The list comes from a JSON array cached in shared preferences,
 * and from the presenter when that cache is missing or empty. Each non-empty list from the
 * presenter replaces the grid and rewrites the cache. Tapping an item broadcasts its details under
 * the "WHAT_ACTION" action and closes the hosting activity. setPresenter must come before
 * obtainRootView, since initData may call the presenter.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.adapter.GridAdapter;
import com.dorvivia.yueyue.bean.WhatDoBean;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.WhatDoContract;
import com.dorvivia.yueyue.mvp.presenter.WhatDoPresenter;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WhatDoView extends BaseView implements WhatDoContract.View,View.OnClickListener,AdapterView.OnItemClickListener {
    private GridView mGridView;
    private TextView mLineNumber;
    private Gson mGson = new Gson();
    /**
     * Its own copy of the context passed to the constructor, set there next to the base class's.
     */
    private Context mContext;
    private View mView;
    private WhatDoPresenter mPresenter;
    /**
     * Backing list for the grid; onItemClick reads items from it by position.
     */
    private List<WhatDoBean> mData;
    public WhatDoView(Context pContext) {
        super(pContext);
        mContext = pContext;

    }
    public void setPresenter(WhatDoPresenter pPresenter) {
        mPresenter = pPresenter;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_whatdo,null);
        initView();
        initData();

        return mView;
    }

    private void initView(){
        mGridView = (GridView) ViewHelper.findView(mView,R.id.gridview);
        mLineNumber= (TextView) ViewHelper.findView(mView,R.id.numberonline);
        mGridView.setOnItemClickListener(this);
    }
    private void initData(){
        try {
            // Each cached array element is parsed by Gson into a WhatDoBean. If the cached value
            // is empty or yields no items, the presenter is asked with 0. Any exception is printed
            // and swallowed, leaving the grid empty with no request made.
            String mDataFlag = SharedPreferencesUtil.getShareFlag(mContext,"WHAT_DO_DATA","WHAT_DO_DATA");
            if(!TextUtils.isEmpty(mDataFlag)){
                JSONArray array = new JSONArray(mDataFlag);
                List<WhatDoBean> mlist = new ArrayList<>();
                for (int i = 0; i<array.length();i++){
                    WhatDoBean mLoginInfo = mGson.fromJson(array.getString(i),WhatDoBean.class);
                    mlist.add(mLoginInfo);
                }
                if (mlist.size()>0){
                    mData = mlist;
                    GridAdapter mAadapter = new GridAdapter(mContext,mlist);
                    mGridView.setAdapter(mAadapter);
                }else {
                    mPresenter.getWhatDoInfo(0);
                }
            }else {
                mPresenter.getWhatDoInfo(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void refreshGridViewData(List<WhatDoBean> data, String number) {
        // mData is replaced before the check, so a null delivery leaves it null and later taps are
        // ignored. The grid and cache change only for a non-empty list.
        mData = data;
        if (data!=null&&data.size()>0){
            String mDataFlag = mGson.toJson(mData);
            SharedPreferencesUtil.setShareFlag(mContext,"WHAT_DO_DATA","WHAT_DO_DATA",mDataFlag);
            GridAdapter mAadapter = new GridAdapter(mContext,data);
            mGridView.setAdapter(mAadapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items with an empty name are ignored. Otherwise the broadcast carries id, name, keyword,
        // start and end time, and start and end money.
        if (mData!=null){
            if (!TextUtils.isEmpty(mData.get(position).getNAME())){
                Intent mIntent = new Intent("WHAT_ACTION");
                mIntent.putExtra("WHAT_ACTION_ID",mData.get(position).getID());
                mIntent.putExtra("WHAT_ACTION",mData.get(position).getNAME());
                mIntent.putExtra("KEY_WORD",mData.get(position).getKeyword());
                mIntent.putExtra("Keep_Time_Start",mData.get(position).getStartTime());
                mIntent.putExtra("Keep_Time_End",mData.get(position).getEndTime());
                mIntent.putExtra("Start_Money",mData.get(position).getStartMoney());
                mIntent.putExtra("End_Money",mData.get(position).getEndMoney());
                // Broadcasts first, then finishes, which requires mContext to be an Activity.
                mContext.sendBroadcast(mIntent);
                ((Activity) mContext).finish();
            }
        }
    }
}
