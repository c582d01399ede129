/*
 * Shows the user's friends in a pull-to-refresh list. It uses a JSON copy kept in
 * SharedPreferences when that copy's size matches the friend count from the login data, and
 * otherwise fetches every page from the presenter. getFriendSuccess keeps requesting pages until
 * the reported row count is reached, then stores the combined list back to the cache and shows it.
 * Tapping a row either asks the presenter for details, which getInfoSuccess opens through the
 * fragment, or opens CustorDetailActivity directly. obtainRootView, setPresenter and setFragment
 * must be called before loadData runs and before replies arrive.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.CustorDetailActivity;
import com.dorvivia.yueyue.activity.ServiceDetailActivity;
import com.dorvivia.yueyue.adapter.MindAdapter;
import com.dorvivia.yueyue.bean.MindOutBean;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.fragment.MindFragment;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.MindContract;
import com.dorvivia.yueyue.mvp.presenter.MindPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.ViewHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class MindView extends BaseView implements MindContract.View {
    private View mView;
    private MindPresenter mPresenter;
    private PullToRefreshListView mListView;
    private List<MindOutBean> mListUse = new ArrayList<>();
    /**
     * Friend count from the login data, or -1 when that is absent. No cached list has size -1, so
     * in that case loadData always fetches from the server.
     */
    private int mFriendCount=-1;
    private int mPageSize = 10;
    private int mPageIndex = 1;
    private Gson mGson = new Gson();
    private MindFragment mMindFragment;
    /**
     * Request code used when the fragment starts ServiceDetailActivity for a result.
     */
    public final int mServiceRequest = 1;
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    private String mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
    private boolean mIsRegist=false;

    public MindView(Context context) {
        super(context);
    }
    

    public void setFragment(MindFragment fragment) {
        this.mMindFragment = fragment;
    }

    public void setPresenter(MindPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_mind, null);
        initView();
        initData();
        return mView;
    }
    
    public void onCreate(){
        
    }

    /**
     * 更新数据
     */
    public void loadData() {
        try {
            String data = SharedPreferencesUtil.getShareFlag(mContext, "Friend", "Friend");
            if (!TextUtils.isEmpty(data)) {
                JSONArray array = new JSONArray(data);
                List<MindOutBean> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is parsed from its own JSON string. A malformed cache
                    // throws, the error is only printed below, and the shown list is left as it
                    // was.
                    MindOutBean bean=mGson.fromJson(array.getString(i), MindOutBean.class);
                    list.add(bean);
                }

                // A size mismatch makes the list load again from page 1. A matching, non-empty
                // cache is shown without any request.
                if (mFriendCount != list.size()) {
                    mListUse.clear();
                    mPageIndex = 1;
                    mPresenter.getFriend("" + mPageSize, "" + mPageIndex, mListView);
                } else {
                    if (list.size() > 0) {
                        mListUse.clear();
                        mListUse.addAll(list);
                        MindAdapter mAdapter = new MindAdapter(mContext, mListUse);
                        mListView.setAdapter(mAdapter);
                    }
                }

            } else {
                mListUse.clear();
                mPageIndex = 1;
                mPresenter.getFriend("" + mPageSize, "" + mPageIndex, mListView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void onDestroy(){
        
    }

    public void onStop() {
        dismissLoadingView();
    }

    private void initView() {
        mListView = ViewHelper.findView(mView, R.id.listview);
        CommonUtils.initListView(mListView, mLastUpdateTime);
        // Only pulling from the start is enabled, so the pull-up callback below is left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);
                // Pulling down always fetches every page again and ignores the cache; the cache is
                // rewritten when the last page arrives.
                mListUse.clear();
                mPageIndex = 1;
                mPresenter.getFriend("" + mPageSize, "" + mPageIndex, mListView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one higher than mListUse indexes, so position 0 and positions
                // past the end select nothing.
                if (position < 1 || position > mListUse.size()) {
                    return;
                }
                // Rows with an empty CustType do nothing. Type "2" fetches details by ID and shows
                // them through getInfoSuccess. Any other type passes the row itself to
                // CustorDetailActivity, so the bean must be Serializable.
                if (!TextUtils.isEmpty(mListUse.get(position - 1).getCustType())) {
                    if ("2".equals(mListUse.get(position - 1).getCustType())) {

                        mPresenter.getInfo(mListUse.get(position - 1).getID());
                    } else {
                        mContext.startActivity(new Intent(mContext, CustorDetailActivity.class)
                                .putExtra("data",(Serializable) mListUse.get(position - 1)));
                    }
                }

            }
        });
    }

    private void initData() {
        if (WholeConfig.mLoginBean!=null&&!TextUtils.isEmpty(WholeConfig.mLoginBean.getFriendCount())){
            mFriendCount=Integer.parseInt(WholeConfig.mLoginBean.getFriendCount().trim());
        }
    }

    

    @Override
    public void getFriendSuccess(List<MindOutBean> list, String pageCount, String rowCount) {
        if (list != null) {
            for (MindOutBean a : list) {
                mListUse.add(a);
            }
            // -1 marks a missing rowCount, and paging then stops after this page.
            int totalRows = -1;
            if (!TextUtils.isEmpty(rowCount)) {
                totalRows = Integer.parseInt(rowCount.trim());
            }
            // Example: rowCount 25 with mPageSize 10 requests pages 1, 2 and 3. After page 3
            // mListUse holds 25 rows, so the list is cached and shown. An empty page also stops
            // the loop. Callers clear mListUse before page 1 so that the count starts from zero.
            if (totalRows != -1 && list.size() > 0 && mListUse.size() < totalRows) {
                mPageIndex += 1;
                mPresenter.getFriend("" + mPageSize, "" + mPageIndex, mListView);
            } else {
                // The whole list is saved as JSON under the key loadData reads, and the page index
                // is reset for the next full load.
                String result = mGson.toJson(mListUse);
                SharedPreferencesUtil.setShareFlag(mContext, "Friend", "Friend", result);
                mPageIndex = 1;
                MindAdapter mAdapter = new MindAdapter(mContext, mListUse);
                mListView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void getInfoSuccess(List<OtherInforOutBean> list) {
        if (list != null && list.size() > 0) {
            OtherInforOutBean bean = list.get(0);
            // Started through the fragment so the result is delivered to it; only the first bean
            // of the reply is passed on.
            mMindFragment.startActivityForResult(new Intent(mContext, ServiceDetailActivity.class)
                    .putExtra("data", bean)
                    .putExtra("type", 1), mServiceRequest);
        }else {
            showToast("获取信息失败");
        }
    }
}
