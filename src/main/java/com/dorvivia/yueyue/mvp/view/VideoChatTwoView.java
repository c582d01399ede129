/*
 * Shows a pull-to-refresh grid of video-chat entries whose data source depends on mType, which
 * setType must set before obtainRootView builds the grid. Pull-down and loadData ask the presenter
 * for data, and the presenter calls back into getPart1InfoSuccess or getPart2InfoSuccess with the
 * rows. Only type 2 pages: pull-up advances mPageindex, and the callback compares it with the
 * server page count to append, stop or reset. Item clicks look up the row in mListUse and ask the
 * presenter for details, which getInfoSuccess opens in a detail screen. onCreate and onDestroy
 * must be called in pairs so the broadcast receiver reloads type 3 while it is registered.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ServiceDetailActivity;
import com.dorvivia.yueyue.adapter.GridChatTwoAdapter;
import com.dorvivia.yueyue.bean.HotVideoChatOutBean;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.VideoChatTwoContract;
import com.dorvivia.yueyue.mvp.presenter.VideoChatTwoPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoChatTwoView extends BaseView implements VideoChatTwoContract.View {

    private VideoChatTwoPresenter mPresenter;
    private View mView;
    private PullToRefreshGridView mGridView;
    /**
     * Selects the source: 1 and 3 only refresh, 2 also pages with pull-up, and any other value
     * makes refresh and loadData send no request.
     */
    private int mType=0;
    private String mCity="";
    private GridChatTwoAdapter mAdapter;
    /**
     * Backs the rows on screen; item clicks index into it by grid position, so it must stay in
     * step with the adapter's data.
     */
    private List<HotVideoChatOutBean> mListUse=new ArrayList<>();
    private SimpleDateFormat mDateFormat2=new SimpleDateFormat("HH:mm:ss");
    private String mLastUpdateTime=mDateFormat2.format(new Date(System.currentTimeMillis()));
    /**
     * One-based page index for type 2; pull-up raises it before the request and
     * getPart2InfoSuccess pulls it back when it passes mPageCount.
     */
    private int mPageindex=1;
    private int mPageCount;
    /**
     * Guards registration so repeated onCreate calls register once and onDestroy never unregisters
     * a receiver that is not registered, which Android rejects with an exception.
     */
    private boolean mIsRegist = false;
    public VideoChatTwoView(Context context) {
        super(context);
    }
    public void setPresenter(VideoChatTwoPresenter presenter) {
        mPresenter = presenter;
    }
    public void onCreate() {
        if(!mIsRegist) {
            mIsRegist = true;
            // 注册一个广播
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("GUANZHU_EDIT");
            mContext.registerReceiver(mBroadcastReceiver, mIntentFilter);
        }
    }
    public void onDestroy() {
        if(mIsRegist) {
            mIsRegist = false;
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }
    @Override
    public View obtainRootView() {
        mView= LayoutInflater.from(mContext).inflate(R.layout.fragment_video_chat_two,null);
        initView();
        initData();
        return mView;
    }
    private void initView() {
        mGridView=ViewHelper.findView(mView,R.id.gridview);
    }
    /**
     * Reads mType, so setType has to run before obtainRootView or the grid gets the
     * pull-from-start mode.
     */
    private void initData(){
        CommonUtils.initGridView(mGridView,mLastUpdateTime);
        if(mType==2){
            mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        }else{
            mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                mLastUpdateTime=mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initGridView(mGridView,mLastUpdateTime);
                // Turns a null city into an empty string before it reaches the presenter.
                if(TextUtils.isEmpty(mCity)){
                    mCity="";
                }
                if(mType==1){
                    mPresenter.getPart1Info(mCity,mGridView);
                }else if(mType==2){
                    // A pull-down restarts paging: id "0" and page "1" ask for the first page
                    // again, and the last "1" marks it as a refresh rather than a pull-up.
                    mPageindex=1;
                    mPresenter.getPart2Info(mCity,"0","1","1",mGridView);
                }else if(mType==3){
                    mPresenter.getPart3Info(mGridView);
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The index grows even when no request follows; for types 1 and 3 nothing is
                // loaded and the spinner is not stopped here.
                mPageindex++;
                mLastUpdateTime=mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initGridView(mGridView,mLastUpdateTime);
                if(mType==2){
                    // The last shown item's ID is sent as the cursor for the next page, or "0"
                    // when it has none; with an empty list only the spinner is stopped.
                    if(mListUse!=null&&mListUse.size()>0){
                        HotVideoChatOutBean beanflag=mListUse.get(mListUse.size()-1);
                        String id="0";
                        if(beanflag!=null&&!TextUtils.isEmpty(beanflag.getID())){
                            id=beanflag.getID();
                        }
                        mPresenter.getPart2Info(mCity,id,mPageindex+"","2",mGridView);
                    }else{
                        mGridView.onRefreshComplete();
                    }
                }
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mPresenter.getInfo(mListUse.get(i).getID());
            }
        });
    }
    /**
     * Same requests as a pull-down, but mPageindex and the refresh timestamp stay as they are.
     */
    public void loadData(){
        String city="";
        if(!TextUtils.isEmpty(mCity)){
            city=mCity;
        }
        if(mType==1){
            mPresenter.getPart1Info(city,mGridView);
        }else if(mType==2){
            mPresenter.getPart2Info(city,"0","1","1",mGridView);
        }else if(mType==3){
            mPresenter.getPart3Info(mGridView);
        }
    }
    public void setType(int type,String city) {
        mType=type;
        mCity=city;
    }
    @Override
    public void getPart1InfoSuccess(List<HotVideoChatOutBean> list) {
        // The list replaces mListUse and a new adapter is set every time, so a type 1 or 3 result
        // never appends.
        mListUse=list;
        if(list!=null){
            GridChatTwoAdapter mAdapter = new GridChatTwoAdapter(mContext, list);
            mGridView.setAdapter(mAdapter);
        }
    }
    @Override
    public void getPart2InfoSuccess(List<HotVideoChatOutBean> list,String pagecount,String rowcount,String type) {
        if(!TextUtils.isEmpty(pagecount)){
            mPageCount=Integer.parseInt(pagecount);
        }
        if(mPageindex==mPageCount){
            if("2".equals(type)){
                showToast(mContext.getResources().getString(R.string.isbottom));
            }
            if(mPageindex==1){
                mListUse.clear();
            }
        }else if(mPageindex>mPageCount){
            // A zero page count means no data at all: the count becomes 1, the shown rows are
            // emptied and the index returns to 1, so the next pull-up asks for page 2 again.
            if(mPageCount==0){
                mPageCount=1;
                mListUse.clear();
                if(mAdapter!=null){
                    mAdapter.setData(mListUse);
                }
            }
            mPageindex=mPageCount;
            if("2".equals(type)){
                showToast(mContext.getResources().getString(R.string.isbottom));
            }
            return;
        }else if(mPageindex==1){
            if(list.size()==0&&"1".equals(type)){
                showToast(mContext.getResources().getString(R.string.nodata));
            }
            mListUse.clear();
        }
        // The first result builds the adapter; later ones append to mListUse and hand the whole
        // list back to the same adapter.
        if(mAdapter==null){
            mListUse.clear();
            mListUse.addAll(list);
            mAdapter=new GridChatTwoAdapter(mContext,list);
            mGridView.setAdapter(mAdapter);
        }else{
            if(list!=null){
                for(HotVideoChatOutBean a:list){
                    mListUse.add(a);
                }
                mAdapter.setData(mListUse);
            }
        }
    }
    public void onStop() {
        dismissLoadingView();
    }
    @Override
    public void getInfoSuccess(List<OtherInforOutBean> list) {
        if(list!=null&&list.size()>0){
            OtherInforOutBean bean=list.get(0);
            mContext.startActivity(new Intent(mContext, ServiceDetailActivity.class).putExtra("data",bean).putExtra("type",2).putExtra("chattype",mType));
        }else{
            showToast("获取信息失败");
        }
    }
    // 广播接收者
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a type 3 grid reloads on the "GUANZHU_EDIT" broadcast; other types ignore it.
            if(mType==3){
                if(intent.getAction().equals("GUANZHU_EDIT")){
                    mPresenter.getPart3Info(mGridView);
                }
            }
        }
    };
}
