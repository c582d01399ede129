/*
 * Lists the orders the user has grabbed, which are stored as a JSON array in shared preferences,
 * and reports those no longer valid. On open it asks the presenter for the list. The presenter
 * answers through refreshDataState with a "|"-separated string of valid order IDs; these are
 * matched against the stored orders to count expired ones, set the title and build or update the
 * adapter. The adapter receives this view, and a successful cancel removes the order from both the
 * adapter's list and the stored JSON. setPresenter must run before obtainRootView.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.adapter.OrderThreeAdapter;
import com.dorvivia.yueyue.bean.OrderTwoOutBean1;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.OrderThreeContract;
import com.dorvivia.yueyue.mvp.presenter.OrderThreePresenter;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

public class OrderThreeView extends BaseView implements OrderThreeContract.View {

    private View mView;
    private OrderThreePresenter mPresenter;
    private PullToRefreshListView mListView;
    private Gson mGson = new Gson();
    private ArrayList<OrderTwoOutBean1> mListAdd = new ArrayList<>();
    /**
     * Time-only format; the last-update time starts at construction and is restamped on each
     * pull-down.
     */
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    private String mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
    private OrderThreeAdapter mAdapter;
    private String[] mIds;
    private TextView mTitle;
    /**
     * Count of stored orders whose ID is in the latest valid-ID list, recomputed from zero on each
     * refreshDataState.
     */
    private int mUnUse;

    public OrderThreeView(Context context) {
        super(context);
    }

    public void setPresenter(OrderThreePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_three, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mListView = (PullToRefreshListView) ViewHelper.findView(mView,R.id.listview);
        mTitle = (TextView) ViewHelper.findView(mView,R.id.title);
    }

    private void initData() {
        mPresenter.requestHasOrderList(mListView);
        //下拉刷新的提示信息
        initPull();
        // With mode DISABLED, pulls are off, so the listener below fires only once the mode is
        // changed.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restamped before initPull so the labels show the new time.
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                initPull();
                mPresenter.requestHasOrderList(mListView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    public void cancle(String orderId) {
        if(!TextUtils.isEmpty(orderId)){
            mPresenter.cancleDinDan(orderId);
        }
    }

    /**
     * Only updates the title count from the given list; no data changes.
     */
    public void delete(ArrayList<OrderTwoOutBean1> mList) {
        if(mList != null){
            mTitle.setText("已抢订单（" + mList.size() + "）");
        }
    }

    private void initPull() {
        // Header proxy only (start true, end false); the second proxy below covers the footer.
        ILoadingLayout layoutProxy = mListView.getLoadingLayoutProxy(true, false);
        layoutProxy.setLastUpdatedLabel("上次刷新时间:" + mLastUpdateTime);
        layoutProxy.setPullLabel("下拉可以刷新");
        layoutProxy.setRefreshingLabel("正在加载数据");
        layoutProxy.setReleaseLabel("手指释放刷新数据");

        ILoadingLayout endLayout = mListView.getLoadingLayoutProxy(false, true);
        endLayout.setLastUpdatedLabel("上次加载时间:" + mLastUpdateTime);
        endLayout.setPullLabel("上拉加载更多");
        endLayout.setRefreshingLabel("正在加载数据");
        endLayout.setReleaseLabel("手指释放加载更多");
    }

    @Override
    public void refreshDataState(String ordids) {
        try {
            if(!TextUtils.isEmpty(ordids)){
                // The pipe is escaped because split takes a regex: "A|B" gives ["A","B"]. An empty
                // string keeps the previous mIds, which is null on the first call.
                mIds = ordids.split("\\|");
            }

            String shareFlag = SharedPreferencesUtil.getShareFlag(mContext, "Order_Info_ShareKey", "Order_Info_Key");
            if (!TextUtils.isEmpty(shareFlag)) {
                mListAdd = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(shareFlag);
                for (int i = 0; i < jsonArray.length(); i++) {
                    OrderTwoOutBean1 bean = mGson.fromJson(jsonArray.getString(i), OrderTwoOutBean1.class);
                    mListAdd.add(bean);
                }

                mUnUse = 0;
                if(mListAdd != null && mListAdd.size() > 0){
                    for (int i = 0; i < mListAdd.size(); i++) {
                        OrderTwoOutBean1 bean = mListAdd.get(i);
                        // A stored order with no ID, or any order while mIds is null, is never
                        // counted and so counts as expired.
                        if(!TextUtils.isEmpty(bean.getOrderID()) && mIds != null){
                            for (int j = 0; j < mIds.length; j++) {
                                if(mIds[j].equals(bean.getOrderID())){
                                    mUnUse++;
                                    // Stopping at the first match counts an order once even if its
                                    // ID repeats.
                                    break;
                                }
                            }
                        }
                    }
                }

                // For example, 3 stored orders with 1 matching ID give 2 in the toast.
                int flag = mListAdd.size() - mUnUse;
                if(flag > 0){
                    showToast("您有" + flag + "个已抢订单已失效，请删除");
                }

                mTitle.setText("已抢订单（" + mListAdd.size() + "）");

                if(mAdapter == null){
                    mAdapter = new OrderThreeAdapter(mContext,mListAdd,mIds,this);
                    mListView.setAdapter(mAdapter);
                }else {
                    // An existing adapter receives only the new ID array.
                    mAdapter.setData(mIds);
                }
            }
        } catch (Exception e) {
            // Any failure, such as invalid stored JSON, is printed and the screen is left as it
            // was.
            e.printStackTrace();
        }
    }

    @Override
    public void cancleSuccess(String orderid) {
        // Expects refreshDataState to have created mAdapter already.
        ArrayList<OrderTwoOutBean1> data = mAdapter.getData();
        if(data != null && data.size() > 0){
            for (int i = 0; i < data.size(); i++) {
                OrderTwoOutBean1 bean = data.get(i);
                if(bean != null && !TextUtils.isEmpty(orderid)){
                    if(!TextUtils.isEmpty(bean.getOrderID())){
                        if(orderid.equals(bean.getOrderID())){
                            data.remove(data.get(i));
                            mTitle.setText("已抢订单（" + data.size() + "）");
                            String gsonstr = mGson.toJson(data);
                            SharedPreferencesUtil.setShareFlag(mContext,"Order_Info_ShareKey","Order_Info_Key",gsonstr);
                            mAdapter.setData1(data);
                            // Returning right after the removal means the loop never continues
                            // over shifted indexes.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands result code 2 back to the caller before closing.
     */
    public void onDestroy(){
        ((Activity)mContext).setResult(2);
        ((Activity)mContext).finish();
    }
}
