/*
 * Complaint screen: it takes a list of ServantListOutBean and an order id from the launching
 * intent, and shows the list through TouSuAdpter, which receives this view. Rows are toggled
 * through setData, and the reasons are typed into the adapter. commit packs the checked rows into
 * one string and sends it with the order id to the presenter. On success the screen opens
 * MainTabActivity with TabFlag 3 and finishes.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.adapter.TouSuAdpter;
import com.dorvivia.yueyue.bean.ServantListOutBean;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.TouSuContract;
import com.dorvivia.yueyue.mvp.presenter.TouSuPresenter;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.ArrayList;

public class TouSuView extends BaseView implements TouSuContract.View {
    private View mView;
    private TouSuPresenter mPresenter;
    private ArrayList<ServantListOutBean> mList;
    private TouSuAdpter mAdapter;
    private ListView mListView;
    private String orderid;
    public TouSuView(Context context) {
        super(context);
    }

    public void setPresenter(TouSuPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activty_tousu, null);
        initView();
        initData();
        return mView;
    }
    /**
     * Checks run in order: a missing order id gives "提交失败"; the first checked row with an empty id
     * or a short reason stops the whole submit; no checked rows gives a prompt. Rows 7 "late
     * arrival" and 9 "rude to me" give "7,late arrival|9,rude to me".
     */
    public void commit(){
          if(!TextUtils.isEmpty(orderid)) {
              // Entries are "id,reason", joined with "|"
              String pComplainTable = "";
              if(mList!=null){
                  for(int i = 0 ;i< mList.size();i++){
                      ServantListOutBean servantListOutBean = mList.get(i);
                      if(servantListOutBean!=null&&servantListOutBean.isChecked())
                      {
                          if(TextUtils.isEmpty(servantListOutBean.getID())){
                              showToast("提交出错，请稍后重试");
                              return;
                          }
                          String flag = servantListOutBean.getID();
                          // The reason is the text the adapter keeps for the list item, also
                          // when its row is off screen.
                          String msg = mAdapter.getText(i).trim();
                          // The length is counted after trimming, so "abcd" or "  abc  " is
                          // rejected and "abcde" passes.
                          if(TextUtils.isEmpty(msg)||msg.length()<5){
                              showToast("选择的服务者，投诉原因不能为空,且不少于5个字");
                              return;
                          }
                          flag = flag+","+msg;
                          if(TextUtils.isEmpty(pComplainTable)){
                              pComplainTable = flag;
                          }else
                          {
                              pComplainTable = pComplainTable+"|"+flag;
                          }
                      }
                  }
              }
              if(!TextUtils.isEmpty(pComplainTable))
              {
                  mPresenter.touSu(orderid,pComplainTable);
              }else
              {
                  showToast("请选择要投诉的服务者");
              }
          }
          else
          {
              showToast("提交失败");
          }
    }
    private void initView(){
         mListView = (ListView) ViewHelper.findView(mView,R.id.listview);
    }
    /**
     * Flips the checked flag and hands the whole list back to the adapter to redraw; position must
     * be a valid index and mList must be non-null.
     */
    public  void setData(int position){
        if(mList.get(position).isChecked()){
            mList.get(position).setChecked(false);
        }else
        {
            mList.get(position).setChecked(true);
        }
        mAdapter.setData(mList);
    }
    private void initData(){
        // With no "list" extra, mList is null, no adapter is set, and commit later finds no
        // checked rows.
        mList = (ArrayList<ServantListOutBean>) ((Activity)mContext).getIntent().getSerializableExtra("list");
        orderid = ((Activity)mContext).getIntent().getStringExtra("orderid");
        if(mList!=null&&mList.size()>0){
            mAdapter = new TouSuAdpter(mContext,mList,this);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void touSuSuccess() {
          // Uses the same TabFlag 3 as the withdrawal result button, then finishes so Back does
          // not return to this form.
          mContext.startActivity(new Intent(mContext,MainTabActivity.class).putExtra("TabFlag",3));
          ((Activity)mContext).finish();
    }
}
