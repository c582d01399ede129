/*
 * Shows a paged, multi-select contact list whose selection is returned to the calling Activity.
 * IDs already chosen arrive as a "|"-separated "Ids" intent extra and mark matching rows as
 * checked when each page loads. Tapping a row toggles its status, then rebuilds the chosen ID and
 * name lists and a strip of avatar images. sure() returns both lists with result code 1 and closes
 * the Activity. setPresenter must be called before obtainRootView, because initData requests the
 * first page through mPresenter.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.adapter.LovePersonAdapter;
import com.dorvivia.yueyue.bean.LovePersonOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.LovePersonContract;
import com.dorvivia.yueyue.mvp.presenter.LovePersonPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LovePersonView extends BaseView implements LovePersonContract.View {

    private View mView;
    private PullToRefreshListView mListView;
    private LovePersonAdapter mAdapter;
    private LinearLayout mLinear;
    private int mPageCount;
    /**
     * Page last requested; it starts at 1 to match the first request, which is sent with page "1".
     */
    private int mPage=1;
    private LovePersonPresenter mPresenter;
    private int mPageSize=10;
    /**
     * Starts out holding the IDs passed in the intent, so IDs on pages not yet loaded stay
     * selected.
     */
    private ArrayList<String> mLoveCustIDs=new ArrayList<>();//已选照顾人ID
    private ArrayList<String> mLoveCustNames=new ArrayList<>();//已选照顾人name
    /**
     * Every row loaded so far, across all pages, in display order; the adapter is backed by this
     * list.
     */
    private List<LovePersonOutBean> mListUse=new ArrayList<>();
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    private String mLastUpdateTime = mDateFormat2.format(new Date(
            System.currentTimeMillis()));

    public void setPresenter(LovePersonPresenter presenter) {
        mPresenter = presenter;
    }
    public LovePersonView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        mView= LayoutInflater.from(mContext).inflate(R.layout.activity_custor_loveperson,null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mListView=ViewHelper.findView(mView, R.id.listview);
        mLinear=ViewHelper.findView(mView, R.id.layout);
    }

    private void initData() {
        // Splits on a literal "|"; empty pieces are skipped, so "a||b|" yields [a, b].
        String Ids=((Activity)mContext).getIntent().getStringExtra("Ids");
        if(!TextUtils.isEmpty(Ids)){
            String[] split = Ids.split("\\|");
            mLoveCustIDs.clear();
            for (String a:split){
                if(!TextUtils.isEmpty(a)){
                    mLoveCustIDs.add(a);
                }
            }
        }
        CommonUtils.initListView(mListView, mLastUpdateTime);
        // Only pull-up paging is enabled, so the pull-down handler below is left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the request; refreshViewSucess steps it back if
                // it exceeds the page count.
                mPage++;
                mLastUpdateTime = mDateFormat2.format(new Date(
                        System.currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);
                mPresenter.getlatestContact("0","0",mPageSize+"",mPage+"",mListView);
            }

        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are treated as one ahead of mListUse, so clicked position 1 maps to
                // index 0.
                if(mListUse.get(position-1).getStatus()){
                    mListUse.get(position-1).setStatus(false);
                }else{
                    mListUse.get(position-1).setStatus(true);
                }
                mAdapter.setData(mListUse);
                addLinearView();
            }
        });
        // Requests page 1 with mPageSize rows; the result comes back through refreshViewSucess.
        mPresenter.getlatestContact("0","0",mPageSize+"","1",mListView);
    }

    /**
     * 动态添加view
     */
    private void addLinearView() {
        List<String> urlList=new ArrayList<>();
        for(LovePersonOutBean a:mListUse){
            // Drops the ID of every loaded row, whether checked or not; List.remove removes only
            // the first occurrence. IDs from unloaded pages are kept.
            mLoveCustIDs.remove(a.getID());
        }
        // Names are rebuilt only from loaded rows, unlike IDs, which also keep unloaded
        // preselections.
        mLoveCustNames.clear();
        for(LovePersonOutBean a:mListUse){
            if(a.getStatus()){
                mLoveCustNames.add(a.getName());
                urlList.add(a.getHeadImage());
                mLoveCustIDs.add(a.getID());
            }
        }
        addView(urlList);
    }

    /**
     * 确定
     */
    public void sure(){
        Intent data=new Intent();
        // "data" carries the selected IDs and "names" the names; the caller receives result code
        // 1.
        data.putStringArrayListExtra("data",mLoveCustIDs);
        data.putStringArrayListExtra("names",mLoveCustNames);
        ((Activity)mContext).setResult(1,data);
        ((Activity)mContext).finish();
    }

    /**
     *添加image图片
     */
    private void addView(List<String> urlList) {
        // The strip is rebuilt from scratch each time, so its images always match urlList.
        mLinear.removeAllViews();
        for (int i = 0; i < urlList.size(); i++) {
            RoundImageView imageView = new RoundImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    Utils.dip2px(mContext, 40), Utils.dip2px(mContext, 40));
            // Each avatar is 40dp square. The first gets a 20dp left margin and the last a 20dp
            // right margin; with a single image only the first branch runs, leaving a 5dp right
            // margin.
            if (i == 0) {// 第一张
                params.setMargins(Utils.dip2px(mContext, 20), 0,
                        Utils.dip2px(mContext, 5), 0);
            } else if (i == urlList.size() - 1) {// 最后一张
                params.setMargins(Utils.dip2px(mContext, 5), 0,
                        Utils.dip2px(mContext, 20), 0);
            } else {// 中间
                params.setMargins(Utils.dip2px(mContext, 5), 0,
                        Utils.dip2px(mContext, 5), 0);
            }
            imageView.setLayoutParams(params);
            // The image URL is WholeConfig.FtpLookAddress followed by the stored path; if either
            // is empty, or loading fails, the default head image is shown.
            if (!TextUtils.isEmpty (WholeConfig.FtpLookAddress )&&!TextUtils.isEmpty (urlList.get (i ))){
                Picasso.with (mContext).load (WholeConfig.FtpLookAddress +urlList.get (i )).error (R.drawable.head_default).into (imageView );
            }else{
                imageView.setImageResource (R.drawable.head_default );
            }
            mLinear.addView(imageView);
        }
    }

    @Override
    public void refreshViewSucess(List<LovePersonOutBean> list,String pageCount,String rowCount) {
        // Marks incoming rows whose ID is among the selected IDs and appends the row's name for
        // each match.
        if(list!=null && mLoveCustIDs!=null){
            for(LovePersonOutBean a:list){
                for(String b:mLoveCustIDs){
                    if(!TextUtils.isEmpty(a.getID()) && !TextUtils.isEmpty(b)){
                        if(a.getID().equals(b)){
                            a.setStatus(true);
                            mLoveCustNames.add(a.getName());
                        }
                    }
                }
            }
        }
        // If pageCount is empty, the previous value is kept; mPageCount starts at 0.
        if(!TextUtils.isEmpty(pageCount)){
            mPageCount=Integer.parseInt(pageCount);
        }
        // Example: with pageCount "3" and mPage 4, a toast says the end is reached and mPage goes
        // back to 3, so the next pull asks for page 4 again. The list is not changed.
        if(mPage > mPageCount){
            showToast(mContext.getResources().getString(R.string.isbottom));
            mPage--;
        }else{
            // The adapter is created from the first non-empty result; later pages are appended to
            // mListUse and handed back to it.
            if(mAdapter==null){
                if(list!=null && list.size()>0) {
                    mListUse.clear();
                    mListUse.addAll(list);
                    mAdapter = new LovePersonAdapter(mContext, mListUse);
                    mListView.setAdapter(mAdapter);
                }
            }else {
                if(list!=null && list.size()>0){
                    for(LovePersonOutBean a:list){
                        mListUse.add(a);
                    }
                    mAdapter.setData(mListUse);
                }
            }
            // Rebuilds the avatar strip from every checked row, including the ones just marked
            // from the preselected IDs.
            List<String> urlList=new ArrayList<>();
            for(LovePersonOutBean a:mListUse){
                if(a.getStatus()){
                    urlList.add(a.getHeadImage());
                }
            }
            addView(urlList);
        }
    }
}
