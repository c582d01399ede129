/*
 * Shows a rating screen for the order passed as the serializable "data" extra. For order type "2"
 * it builds one row from the order's own fields. For other types it asks the presenter for rows by
 * order ID, and the presenter returns them through refreshGetListSuccess. Both paths store the
 * rows in mList, which commit reads back with the two RatingBars of each row. commit sends
 * per-order scores or a per-row table, and commitSuccess opens MainTabActivity on tab 3.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.adapter.AppraiseAdapter;
import com.dorvivia.yueyue.bean.CancleServiceOutBean;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.AppraiseContract;
import com.dorvivia.yueyue.mvp.presenter.AppraisePresenter;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class AppraiseView extends BaseView implements AppraiseContract.View {

    private AppraisePresenter mPresenter;
    private View mView;
    private CustorOutOrder mOrderBean;
    private ListView mListView;
    /**
     * Rows currently shown; commit uses it together with the list's child views at the same
     * positions.
     */
    private List<CancleServiceOutBean> mList;



    public AppraiseView(Context context) {
        super(context);
    }

    public void setPresenter(AppraisePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_appraise,null);
        initView();
        initData();
        return mView;
    }


    private void initView() {
        mListView = (ListView) ViewHelper.findView(mView,R.id.listview);

    }

    private void initData() {
        mOrderBean = (CustorOutOrder) ((Activity)mContext).getIntent().getSerializableExtra("data");


        // The footer is added before any setAdapter call, which older ListView versions require.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_appraise_text,null);
        mListView.addFooterView(view);

        if(mOrderBean!=null&&!TextUtils.isEmpty(mOrderBean.getOrderType())){
            if("2".equals(mOrderBean.getOrderType())){//影片订单
                List<CancleServiceOutBean> list = new ArrayList<>();
                CancleServiceOutBean bean = new CancleServiceOutBean();
                // Each copied field falls back to "" when the order's value is empty. Age and
                // cancel state are always "".
                if(mOrderBean!=null) {
                    if(!TextUtils.isEmpty(mOrderBean.getName())){
                        bean.setName(mOrderBean.getName());
                    }else {
                        bean.setName("");
                    }

                    if(!TextUtils.isEmpty(mOrderBean.getIDs())){
                        bean.setID(mOrderBean.getIDs());
                    }else {
                        bean.setID("");
                    }

                    if(!TextUtils.isEmpty(mOrderBean.getHeadImage())){
                        bean.setHeadImage(mOrderBean.getHeadImage());
                    }else {
                        bean.setHeadImage("");
                    }

                    if(!TextUtils.isEmpty(mOrderBean.getSex())){
                        bean.setSex(mOrderBean.getSex());
                    }else {
                        bean.setSex("");
                    }
                    bean.setAge("");

                    if(!TextUtils.isEmpty(mOrderBean.getIsCommend())){
                        // The order's IsCommend value is stored as the row's complaint flag.
                        bean. setIsComplaint(mOrderBean.getIsCommend());
                    }else {
                        bean. setIsComplaint("");
                    }

                    bean. setCancelState("");
                }
                list.add(bean);
                // Goes through the same handler the presenter calls, so mList is set for commit
                // just as after a network load.
                refreshGetListSuccess(list);
            }else if(mOrderBean!=null&&!TextUtils.isEmpty(mOrderBean.getOrderID())){
                mPresenter.getList(mOrderBean.getOrderID());
            }
        }
    }

    public void commit() {
        String pCommentTable = "";
        String pServerScore = "";
        String pMatchScore = "";
        String orderId = "";
        if(mOrderBean!=null&&!TextUtils.isEmpty(mOrderBean.getOrderID())){
            orderId = mOrderBean.getOrderID();
        }

        if(mOrderBean!=null&&!TextUtils.isEmpty(mOrderBean.getOrderType())){
            if("2".equals(mOrderBean.getOrderType())) {//影片订单
                if (mList != null && mList.size() > 0) {
                    // In the single-row case, child 0 is that row's view; if no view is attached,
                    // both scores stay "".
                    View view = mListView.getChildAt(0);
                    CancleServiceOutBean bean = mList.get(0);
                    if (bean != null) {
                        if (view != null) {
                            RatingBar ratingBar1 = (RatingBar) ViewHelper.findView(view,R.id.progress1);
                            RatingBar ratingBar2 = (RatingBar) ViewHelper.findView(view,R.id.progress2);

                            float rate1 = ratingBar1.getRating();
                            float rate2 = ratingBar2.getRating();
                            // The cast truncates, so a rating of 3.5 is sent as "3".
                            int rateInt1 = (int)rate1;
                            int rateInt2 = (int)rate2;

                            pServerScore = rateInt1 +"";
                            pMatchScore = rateInt2+"";
                        }
                    }
                }
                mPresenter.commitVideo(orderId,pServerScore,pMatchScore);
            }else {
                // Only runs when the order exists and has a non-empty type; otherwise commit sends
                // nothing.
                for (int i = 0; mList != null && i < mList.size(); i++) {
                    // getChildAt takes an index among the attached children, so the first visible
                    // position is subtracted. Rows without an attached view are left out of the
                    // table.
                    View view = mListView.getChildAt(i - mListView.getFirstVisiblePosition());
                    CancleServiceOutBean bean = mList.get(i);
                    if (bean != null) {
                        String id = bean.getID();
                        if (view != null) {
                            RatingBar ratingBar1 = (RatingBar) ViewHelper.findView(view,R.id.progress1);
                            RatingBar ratingBar2 = (RatingBar) ViewHelper.findView(view,R.id.progress2);

                            float rate1 = ratingBar1.getRating();
                            float rate2 = ratingBar2.getRating();

                            int rateInt1 = (int)rate1;
                            int rateInt2 = (int)rate2;

                            // Entries are "id,score1,score2" joined by "|". For example, rows 7 (4
                            // and 5 stars) and 9 (3 and 2 stars) give "7,4,5|9,3,2".
                            if(TextUtils.isEmpty(pCommentTable)){
                                pCommentTable = id+","+rateInt1 +","+rateInt2;
                            }else {
                                pCommentTable = pCommentTable+"|"+id+","+rateInt1 +","+rateInt2;
                            }

                        }
                    }
                }
                mPresenter.commit(orderId,pCommentTable);
            }
        }




    }

    @Override
    public void refreshGetListSuccess(List<CancleServiceOutBean> list) {
        // mList is replaced even by an empty or null list. The adapter is only swapped for a
        // non-empty list, so an earlier adapter keeps showing its rows.
        mList = list;
        if(list!=null&&list.size()>0){
            AppraiseAdapter adapter = new AppraiseAdapter(mContext,list);
            mListView.setAdapter(adapter);
        }
    }

    @Override
    public void commitSuccess() {
        // TabFlag 3 selects the tab that MainTabActivity opens on.
        mContext.startActivity(new Intent(mContext, MainTabActivity.class) .putExtra("TabFlag", 3));
    }
}
