/*
 * Shows the service providers matched to an existing order and lets the user pick as many as the
 * order needs. obtainRootView reads the order id, required head count and start time from the
 * hosting Activity's intent, starts a once-per-second countdown, and asks the presenter for the
 * list, so setPresenter must be called before it. Row taps toggle a select flag on the beans in
 * mListUse, and the selected ids and avatars are rebuilt into two parallel lists that drive a
 * horizontal avatar strip and a counter label. SEIVICE_ORDER broadcasts add newly accepting
 * providers at the top, confirming sends the selected ids to the presenter, and failure callbacks
 * remove rejected providers and mark their avatars. onDestroy stops the timer and unregisters the
 * receiver.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.adapter.ListTwoAdapter;
import com.dorvivia.yueyue.bean.JPushOutBean;
import com.dorvivia.yueyue.bean.ListTwoOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ListTwoContract;
import com.dorvivia.yueyue.mvp.presenter.ListTwoPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.DialogUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ListTwoView extends BaseView implements ListTwoContract.View, View.OnClickListener {

    private ListTwoPresenter mPresenter;
    private View mView;
    private LayoutInflater mInflat;
    private TextView mTxtTop;
    private PullToRefreshListView mListView;
    private TextView mTextNear, mTextTime;
    private TextView mLeftPart, mRightPart;
    private ListTwoAdapter mAdapter;
    /**
     * Order id from the intent extra "mOrderId"; while it is empty, list requests and cancellation
     * are skipped.
     */
    private String mOrderId = "";
    private String mPeopleCount = "";
    /**
     * Parsed from mPeopleCount and left at 0 when no count was passed; click caps selections at
     * this value and rightClick requires exactly this many.
     */
    private int mPeopleNum = 0;
    /**
     * Backing list for the adapter; each bean's select flag is the source from which mListIds and
     * mListImgStr are rebuilt. refreshGetListSuccess replaces the list object with the presenter's
     * list.
     */
    private List<ListTwoOutBean> mListUse = new ArrayList<>();
    private HorizontalScrollView mScroll;
    private PercentLinearLayout mImgLinear;
    /**
     * Parallel to mListIds: entry i here is the avatar path of the provider whose id is entry i
     * there, and leftWay and its click handler index both lists with the same position.
     */
    private List<String> mListImgStr = new ArrayList<>();//存放图片的url
    private List<String> mListIds = new ArrayList<>();
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    private String mLastUpdateTime = mDateFormat2.format(new Date(System
            .currentTimeMillis()));//刷新
    /**
     * Ids rejected by the last sureOrderFail; both confirm callbacks clear it first, and leftWay
     * shows a cancel marker on avatars whose id is listed here.
     */
    private List<String> mCancleList = new ArrayList<>(); // 接单失败
    /**
     * Keeps the receiver from being registered twice and keeps onDestroy from unregistering a
     * receiver that was never registered.
     */
    private boolean mIsRegist = false;
    /**
     * A cancelled Timer cannot schedule again, so the field is set to null after cancel and every
     * use checks for null.
     */
    private Timer mTimer = new Timer();
    /**
     * Milliseconds left until the order starts, decreased by 1000 on each tick.
     */
    private long mTime;
    private String mTimeDown;

    public ListTwoView(Context context) {
        super(context);
    }

    public void setPresenter(ListTwoPresenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public View obtainRootView() {
        // Inflated with no parent; the caller of obtainRootView attaches the returned view.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_list_two, null);
        // initView must run first because initData uses mListView and mLeftPart.
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mInflat = LayoutInflater.from(mContext);
        mListView = ViewHelper.findView(mView, R.id.listview);
        mLeftPart = ViewHelper.findView(mView, R.id.left_part);
        mRightPart = ViewHelper.findView(mView, R.id.bottom_txt);
        mTxtTop = ViewHelper.findView(mView, R.id.text_top);
        mScroll = ViewHelper.findView(mView, R.id.scroll_layout);
        mImgLinear = ViewHelper.findView(mView, R.id.img_layout);
        mTextNear = ViewHelper.findView(mView, R.id.txt2);
        mTextTime = ViewHelper.findView(mView, R.id.txt3);

        mLeftPart.setOnClickListener(this);
        mRightPart.setOnClickListener(this);

        if (!mIsRegist) {
            mIsRegist = true;
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("SEIVICE_ORDER");
            // From API 33 the receiver is registered as not exported, so it gets only broadcasts
            // sent within this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mBroadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mBroadcastReceiver, mIntentFilter);
            }
        }
    }

    /**
     * Must be called by the host when the screen is destroyed; otherwise the timer keeps posting
     * to the Activity and the receiver stays registered.
     */
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mIsRegist) {
            mIsRegist = false;
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void initData() {
        // Casts mContext to Activity, so this view only works when its context is an Activity.
        mOrderId = ((Activity) mContext).getIntent().getStringExtra("mOrderId");
        mPeopleCount = ((Activity) mContext).getIntent().getStringExtra("PeopleCount");
        mTimeDown = ((Activity) mContext).getIntent().getStringExtra("time");
        // Starts the countdown before the first list request so the label updates even while the
        // list is loading.
        initTime();
        if (!TextUtils.isEmpty(mOrderId)) {
            mPresenter.getList(mOrderId, mListView);
        }

        // 刷新列表
        CommonUtils.initListView(mListView, mLastUpdateTime);
        // Only pull-down refresh is enabled; the pull-up handler below is empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh header timestamp is updated before the list is requested again.
                mLastUpdateTime = mDateFormat2.format(new Date(System
                        .currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);
                if (!TextUtils.isEmpty(mOrderId)) {
                    mPresenter.getList(mOrderId, mListView);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // With no count passed mPeopleNum stays 0, so click rejects every selection because 0
        // selected is already >= 0.
        if (TextUtils.isEmpty(mPeopleCount)) {
            mPeopleCount = "";
        } else {
            // PeopleCount must hold decimal integer text; anything else throws
            // NumberFormatException.
            mPeopleNum = Integer.parseInt(mPeopleCount);
        }
        String txtstr1 = "您的订单共需要" + mPeopleNum + "位，已选择";
        String txtstr2 = mListIds.size() + "";
        String txtstr3 = "位";
        // Only the digits of the selected count are colored: the span starts at txtstr1.length()
        // and runs for txtstr2.length() characters, one for "0".
        CommonUtils.setDifferentColorText(mContext, mLeftPart, R.color.apply_first_btn2, txtstr1.length(), txtstr1.length() + txtstr2.length(), txtstr1 + txtstr2 + txtstr3);
    }


    /**
     * The remaining time is the difference between the two parsed dates, e.g. a current time of
     * 10:00:00 and a start of 11:30:00 on the same day give 5,400,000 ms.
     */
    private void initTime() {
        try {
            String serverTime = Utils.getSystemTime();
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // If either time string is missing no countdown runs and the time label keeps its
            // layout text.
            if (TextUtils.isEmpty(serverTime) || TextUtils.isEmpty(mTimeDown)) {
                return;
            }
            Date d1 = sdf.parse(serverTime);
            Date d2 = sdf.parse(mTimeDown);
            mTime = d2.getTime() - d1.getTime();

            // Delay 0 means the first tick fires at once, so the label first shows one second less
            // than the full difference.
            mTimer.schedule(task, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TimerTask.run executes on the Timer's background thread, so the view update is posted to the
     * UI thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    operateTime();
                }
            });
        }
    };

    @SuppressLint("WrongConstant")
    private void operateTime() {
        try {
            // Tracing 5,400,000: after one tick 5,399,000 gives h = 1, m = 29, s = 59, shown as
            // "01:29:59". Hours are not wrapped at 24, so two days show as 48 hours.
            mTime = mTime - 1000;
            // Stops once one second or less remains, so the label never shows 00:00:00.
            if (mTime <= 1000) {
                // The null check covers a timer already cancelled by onDestroy.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                mTextTime.setText("订单已超时");
                mTextTime.setTextColor(0xFFFFFFFF);
            } else {
                long h = mTime / 1000 / 3600;
                long m = (mTime - h * 1000 * 3600) / 1000 / 60;
                long s = (mTime - h * 1000 * 3600 - m * 1000 * 60) / 1000;
                String HourFlag = "";
                if (h < 10) {
                    HourFlag = "0" + h;
                } else {
                    HourFlag = h + "";
                }
                String MinuteFlag = "";
                if (m < 10) {
                    MinuteFlag = "0" + m;
                } else {
                    MinuteFlag = m + "";
                }
                String SecondFlag = "";
                if (s < 10) {
                    SecondFlag = "0" + s;
                } else {
                    SecondFlag = s + "";
                }

                mTextTime.setText("距离订单开始：" + HourFlag + ":" + MinuteFlag + ":" + SecondFlag);
                // The red color is never reset to another color, so once under 30 minutes the
                // label stays red.
                if (h == 0 && m < 30) {
                    mTextTime.setTextColor(0xFFFF0000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field is copied with null or empty values replaced by "", and the new row starts
     * unselected at index 0. No check is made against existing CustIDs, so a repeated broadcast
     * adds a second row.
     */
    private void operateServiceInfo(JPushOutBean pBean) {
        if (pBean == null || mListUse == null) {
            return;
        }
        String CustID = "";
        if (!TextUtils.isEmpty(pBean.getCustID())) {
            CustID = pBean.getCustID();
        }
        String name = "";
        if (!TextUtils.isEmpty(pBean.getName())) {
            name = pBean.getName();
        }
        String Sex = "";
        if (!TextUtils.isEmpty(pBean.getSex())) {
            Sex = pBean.getSex();
        }
        String Age = "";
        if (!TextUtils.isEmpty(pBean.getAge())) {
            Age = pBean.getAge();
        }
        String Height = "";
        if (!TextUtils.isEmpty(pBean.getHeight())) {
            Height = pBean.getHeight();
        }
        String Weight = "";
        if (!TextUtils.isEmpty(pBean.getWeight())) {
            Weight = pBean.getWeight();
        }
        String HeadImage = "";
        if (!TextUtils.isEmpty(pBean.getHeadImage())) {
            HeadImage = pBean.getHeadImage();
        }
        String Label = "";
        if (!TextUtils.isEmpty(pBean.getLabel())) {
            Label = pBean.getLabel();
        }
        ListTwoOutBean outBean = new ListTwoOutBean(CustID, name, Sex, Age, Height, Weight, HeadImage, Label, false);
        mListUse.add(0, outBean);
        // mAdapter exists only after the first refreshGetListSuccess. A broadcast that arrives
        // earlier only updates the backing list.
        if (mAdapter != null) {
            mAdapter.setData(mListUse);
        }
    }

    /**
     * pos is a row index into mListUse. A row that is already selected can always be deselected; a
     * new selection is refused once the count reaches mPeopleNum, e.g. with 2 needed and 2 chosen,
     * tapping a third row only shows the toast.
     */
    public void click(int pos) {
        if (mListIds.size() >= mPeopleNum && !mListUse.get(pos).getSelect()) {
            showToast("当前订单最多只可以选择" + mPeopleNum + "位服务者");
        } else {
            if (mListUse.get(pos).getSelect()) {
                mListUse.get(pos).setSelect(false);
            } else {
                mListUse.get(pos).setSelect(true);
            }
            mAdapter.setData(mListUse);

            // Both lists are rebuilt from scratch in row order so they stay parallel and match the
            // select flags.
            mListImgStr.clear();
            mListIds.clear();
            for (int j = 0; j < mListUse.size(); j++) {
                if (mListUse.get(j).getSelect()) {
                    mListImgStr.add(mListUse.get(j).getHeadImage());
                    mListIds.add(mListUse.get(j).getCustID());
                }
            }
            mAdapter.setData(mListUse);
            leftWay();
            // Uses the raw mPeopleCount text, so when no count was passed the label shows no
            // number, whereas initData shows 0.
            String txtstr1 = "您的订单共需要" + mPeopleCount + "位，已选择";
            String txtstr2 = mListIds.size() + "";
            String txtstr3 = "位";
            CommonUtils.setDifferentColorText(mContext, mLeftPart, R.color.apply_first_btn2, txtstr1.length(), txtstr1.length() + txtstr2.length(), txtstr1 + txtstr2 + txtstr3);

        }
    }

    /**
     * The dialog's confirm button requests cancellation and closes; with no order id it shows a
     * toast and the dialog stays open. cancleSuccess finishes the Activity after a cancellation
     * succeeds.
     */
    public void cancleOrder() {

        Dialog dialog = DialogUtils.showDialogNoTitle(mContext, R.layout.dialog_normal, false);
        TextView sure = dialog.findViewById(R.id.sure);
        TextView cancle = dialog.findViewById(R.id.cancle);
        TextView cotent = dialog.findViewById(R.id.cotent);
        cotent.setText(mContext.getResources().getString(R.string.notice12));
        sure.setText("继续");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mOrderId)) {
                    mPresenter.cancleDinDan(mOrderId);
                    dialog.dismiss();
                } else {
                    showToast("取消下单失败");
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /*=======================================CallBack=======================================*/

    @Override
    public void refreshGetListSuccess(List<ListTwoOutBean> list, String rowCount, String servantCount) {
        // A new adapter is created on every successful load; the beans' select flags come from the
        // returned list.
        mListUse = list;
        mAdapter = new ListTwoAdapter(mContext, mListUse, this);
        mListView.setAdapter(mAdapter);
        mTxtTop.setText("匹配到" + mListUse.size() + "位服务者");

        // An empty servantCount leaves the nearby-count label unchanged.
        if (!TextUtils.isEmpty(servantCount)) {
            mTextNear.setText("您附近有" + servantCount + "位服务者");
        }
    }

    @Override
    public void sureOrderSuccess() {
        mCancleList.clear();
        // On success the app opens MainTabActivity with TabFlag 3.
        mContext.startActivity(new Intent(mContext, MainTabActivity.class).putExtra("TabFlag", 3));
    }

    @Override
    public void sureOrderFail(String pCustIDs) {
        mCancleList.clear();
        // The pipe is escaped because split takes a regular expression; "a|b" yields ["a", "b"].
        String[] mSplit = pCustIDs.split("\\|");
        if (mSplit == null || mListUse == null) {
            return;
        }

        // For each rejected id only the first matching row is removed, because the inner loop
        // stops after one match.
        for (int i = 0; i < mSplit.length; i++) {
            for (int j = 0; j < mListUse.size(); j++) {
                if (mSplit[i].equals(mListUse.get(j).getCustID())) {
                    mListUse.remove(mListUse.get(j));
                    break;
                }
            }
        }

        // mListIds still holds the rejected ids, so leftWay keeps their avatars and marks them
        // from mCancleList.
        for (int i = 0; i < mSplit.length; i++) {
            if (!TextUtils.isEmpty(mSplit[i])) {
                mCancleList.add(mSplit[i]);
            }
        }
        leftWay();
        mAdapter.setData(mListUse);
    }


    /*=======================================BroadCast=======================================*/
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("WrongConstant")
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("SEIVICE_ORDER")) {
                // 接收服务者接单信息
                JPushOutBean mBean = (JPushOutBean) intent.getSerializableExtra("info");
                operateServiceInfo(mBean);
            }
        }
    };

    @Override
    public void cancleSuccess(String orderid) {
        ((Activity) mContext).finish();
    }
    /*=======================================CallBack=======================================*/


    /*=======================================Right=======================================*/
    @SuppressLint("WrongConstant")
    private void leftClick() {
        // Toggles the selected-avatar strip and redraws it, so it shows the current selection when
        // it becomes visible.
        if (mScroll.getVisibility() == View.VISIBLE) {
            mScroll.setVisibility(View.GONE);
        } else {
            mScroll.setVisibility(View.VISIBLE);
        }
        leftWay();
    }

    @SuppressLint("WrongConstant")
    private void leftWay() {
        // The whole strip is rebuilt from mListImgStr on each call, and each view's click handler
        // captures its position.
        mImgLinear.removeAllViews();
        for (int i = 0; i < mListImgStr.size(); i++) {
            final int positiomn = i;
            View view = mInflat.inflate(R.layout.item_image, null);
            RoundImageView img = ViewHelper.findView(view, R.id.head_img);
            ImageView img_cancle = ViewHelper.findView(view, R.id.img_cancle);
            // The image URL is WholeConfig.FtpLookAddress followed by the stored path; when either
            // is empty the view keeps its layout image.
            if (!TextUtils.isEmpty(mListImgStr.get(i)) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
                Picasso.with(mContext).load(WholeConfig.FtpLookAddress + mListImgStr.get(i))
                        .error(R.drawable.head_default)
                        .into(img);
            }

            // Markers are shown only while the two parallel lists have the same length, so
            // mListIds.get(i) lines up with the avatar.
            if (mCancleList != null && mCancleList.size() > 0 && mListImgStr.size() == mListIds.size()) {
                for (int j = 0; j < mCancleList.size(); j++) {
                    if (!TextUtils.isEmpty(mCancleList.get(j)) && mCancleList.get(j).equals(mListIds.get(i))) {
                        img_cancle.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            PercentLinearLayout.LayoutParams params = new PercentLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outer edges get 10 dp and gaps between avatars 5 dp; a single avatar takes the first
            // branch, giving 10 dp left and 5 dp right.
            if (i == 0) {
                params.setMargins(Utils.dip2px(mContext, 10), 0, Utils.dip2px(mContext, 5), 0);
            } else if (i == (mListImgStr.size() - 1)) {
                params.setMargins(Utils.dip2px(mContext, 5), 0, Utils.dip2px(mContext, 10), 0);
            } else {
                params.setMargins(Utils.dip2px(mContext, 5), 0, Utils.dip2px(mContext, 5), 0);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String string = mListIds.get(positiomn);
                    if (!TextUtils.isEmpty(string)) {
                        boolean isNormal = true;
                        // If the id is still a row in mListUse, the row is deselected and the id
                        // and avatar are removed at the same position, keeping both lists
                        // parallel, before the strip is redrawn.
                        for (int j = 0; j < mListUse.size(); j++) {
                            if (string.equals(mListUse.get(j).getCustID())) {
                                isNormal = false;
                                mListUse.get(j).setSelect(false);
                                mListIds.remove(mListIds.get(positiomn));
                                mListImgStr.remove(mListImgStr.get(positiomn));
                                mAdapter.setData(mListUse);
                                leftWay();
                                break;
                            }
                        }
                        // Reached only for ids no longer in mListUse, which sureOrderFail removed;
                        // tapping the avatar drops it from the strip and from mCancleList.
                        if (isNormal) {//只有接单失败是执行
                            if (mCancleList != null && mCancleList.size() > 0) {
                                for (int k = 0; k < mCancleList.size(); k++) {
                                    if (string.equals(mCancleList.get(k))) {
                                        mListIds.remove(mListIds.get(positiomn));
                                        mListImgStr.remove(mListImgStr.get(positiomn));
                                        leftWay();
                                        mCancleList.remove(mCancleList.get(k));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            });

            mImgLinear.addView(view, params);
        }
    }

    private void rightClick() {
        // The two comparisons together require exactly mPeopleNum selected; e.g. 3 needed with 2
        // chosen shows the toast instead.
        if (mPeopleNum >= mListIds.size() && mPeopleNum <= mListIds.size()) {
            String ids = "";
            // Non-empty ids are joined with "|", the same separator sureOrderFail splits on.
            // Rejected ids still in mListIds are counted and sent again unless removed from the
            // strip.
            for (int i = 0; i < mListIds.size(); i++) {
                if (!TextUtils.isEmpty(mListIds.get(i))) {
                    if (TextUtils.isEmpty(ids)) {
                        ids = mListIds.get(i);
                    } else {
                        ids = ids + "|" + mListIds.get(i);
                    }
                }
            }
            mPresenter.sureOrder(mOrderId, ids);
        } else {
            showToast("您的订单共需要" + mPeopleNum + "位服务者，已选择" + mListIds.size() + "位");
        }

    }
    /*=======================================Right=======================================*/


    @Override
    public void onClick(View v) {
        // Only the left counter area and the bottom confirm text are wired to this listener in
        // initView.
        switch (v.getId()) {
            case R.id.left_part:
                leftClick();
                break;
            case R.id.bottom_txt://确定
                rightClick();
                break;
        }
    }
}
