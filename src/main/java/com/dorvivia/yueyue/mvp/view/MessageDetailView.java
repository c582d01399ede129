/*
 * Shows one category of messages, chosen by the "type" extra of the hosting Activity's intent, in
 * a pull-to-refresh list that loads pages from the presenter. Pulling down reloads page 1 with
 * request kind "1", and pulling up asks for the next page with kind "2"; getMessageSuccess uses
 * that kind to choose its toasts. Rows collect in mListUse in arrival order, while the adapter is
 * always handed a reversed copy built by operate. setPresenter must be called before
 * obtainRootView, because loading starts while the view is built.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.adapter.MessageDetailAdapter;
import com.dorvivia.yueyue.bean.MessageDetailOutBean;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.MessageDetailContract;
import com.dorvivia.yueyue.mvp.presenter.MessageDetailPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDetailView extends BaseView implements MessageDetailContract.View {
    private View mView;
    private MessageDetailPresenter mPresenter;
    private PullToRefreshListView mListView;
    private MessageDetailAdapter mAdapter;
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    /**
     * Time of the last refresh as hours:minutes:seconds, passed to CommonUtils.initListView each
     * time a pull starts.
     */
    private String mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
    private List<MessageDetailOutBean> mListUse=new ArrayList<>();
    private String mType;
    /**
     * Total pages reported by the server; it stays 0 until a reply carries a non-empty pageCount.
     */
    private int mPageCount;
    private int mPageIndex=1;
    public MessageDetailView(Context context) {
        super(context);
    }

    public void setPresenter(MessageDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView=LayoutInflater.from(mContext).inflate(R.layout.activity_message_detail,null);
        initView();
        initData();
        return mView;
    }

    private void initView(){
        mListView=ViewHelper.findView(mView,R.id.listview);
    }

    private void initData(){
        // The cast requires mContext to be an Activity. With no "type" extra no request is sent,
        // here or on later pulls.
        mType=((Activity)mContext).getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(mType)){
            mPresenter.getMessage(mType,""+mPageIndex,"1",mListView);
        }
        CommonUtils.initListView(mListView, mLastUpdateTime);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageIndex=1;
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);
                if (!TextUtils.isEmpty(mType)){
                    mPresenter.getMessage(mType,""+mPageIndex,"1",mListView);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the reply arrives; getMessageSuccess pulls it back
                // when it overshoots pageCount.
                mPageIndex += 1;
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);
                if (!TextUtils.isEmpty(mType)){
                    mPresenter.getMessage(mType,""+mPageIndex,"2",mListView);
                }
            }
        });
    }

    @Override
    public void getMessageSuccess(List<MessageDetailOutBean> list,String pageCount,String rowCount,String type) {
        if (!TextUtils.isEmpty(pageCount)) {
            mPageCount = Integer.parseInt(pageCount);
        }
        // Example: with pageCount 3, a pull-up reply for page 3 lands here, shows the
        // bottom-reached toast and still appends its rows. A reply for page 4 goes to the branch
        // below, which sets mPageIndex back to 3 and drops the reply.
        if (mPageIndex == mPageCount)

        {
            if ("2".equals(type)) {
                showToast(mContext.getResources().getString(R.string.isbottom));
            }
            if (mPageIndex == 1) {
                mListUse.clear();
            }
        } else {
            if (mPageIndex > mPageCount) {
                // A first reply with pageCount "0" also ends here: page 1 exceeds 0, so the count
                // becomes 1 and nothing is rendered or toasted.
                if (mPageCount == 0) {
                    mPageCount = 1;
                }
                mPageIndex = mPageCount;

                if ("2".equals(type)) {
                    showToast(mContext.getResources().getString(R.string.isbottom));
                }
                return;
            }
            if (mPageIndex==1){
                if (list.size()==0&&"1".equals(type)){
                    showToast(mContext.getResources().getString(R.string.nodata));
                }
                mListUse.clear();
            }
        }

        // The first reply builds the adapter from this page alone. Later replies append to
        // mListUse and replace the adapter's data with a fresh reversed copy.
        if (mAdapter==null){
            mListUse.clear();
            mListUse.addAll(list);
            List<MessageDetailOutBean> operate=operate(mListUse);
            mAdapter=new MessageDetailAdapter(mContext,operate);
            mListView.setAdapter(mAdapter);
        }else if (list!=null){
            for (MessageDetailOutBean a : list) {
                mListUse.add(a);
            }
            List<MessageDetailOutBean> operate=operate(mListUse);
            mAdapter.setData(operate);
        }
    }

    /**
     * Returns a new list with the non-null entries in reverse order, e.g. [a, null, b] gives [b,
     * a]. A null input gives an empty list, and the argument itself is not changed.
     */
    public List<MessageDetailOutBean> operate(List<MessageDetailOutBean> list){
        List<MessageDetailOutBean> flag=new ArrayList<>();
        if (list!=null){
            for (int i=list.size()-1;i>=0;i--){
                MessageDetailOutBean bean=list.get(i);
                if (bean!=null){
                   flag.add(bean);
                }
            }
        }
        return flag;
    }

    /**
     * Only sends the request; the shown list is emptied when clearMsgSuccess is called back.
     */
    public void clearMsg(){
        if (!TextUtils.isEmpty(mType)){
            mPresenter.clearMsg(mType);
        }
    }

    @Override
    public void clearMsgSuccess() {
        // Resets paging and empties the shown list after the server cleared the category; an
        // empty category never built mAdapter.
        mPageIndex = 1;
        mListUse.clear();
        if (mAdapter != null) mAdapter.setData(mListUse);
    }
}
