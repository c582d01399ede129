/*
 * Shows a pull-to-refresh list of open orders the user can grab and tracks which ones were already
 * grabbed. OrderTwoPresenter supplies pages, and it must be set through setPresenter before
 * obtainRootView, because initData requests the first page at once. Results come back through
 * refreshFirstListSuccess and refreshOrderSuccess. Orders pushed by a "CUSTOR_ORDER" broadcast are
 * inserted at the top of the shown list. Grabbed orders are kept in mListAdd, stored as a JSON
 * array in shared preferences and re-read on activity results, and isSelect marks shown orders
 * whose IDs match. The close action checks the overlay-window permission before it starts the
 * floating-window service and finishes the activity.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.OrderThreeActivity;
import com.dorvivia.yueyue.adapter.OrderTwoAdapter;
import com.dorvivia.yueyue.bean.JPushOutBean;
import com.dorvivia.yueyue.bean.OrderTwoOutBean1;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.OrderTwoContract;
import com.dorvivia.yueyue.mvp.presenter.OrderTwoPresenter;
import com.dorvivia.yueyue.service.SuspensionWindowService;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.DialogUtils;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.ViewHelper;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 立即抢单
 */

public class OrderTwoView extends BaseView implements OrderTwoContract.View, View.OnClickListener {

    private View mView;
    private LayoutInflater mInflater;//引入布局
    private PullToRefreshListView mListView;//下拉刷新上拉加载控件
    private TextView mBottomTxt;//底部抢单布局
    private TextView mTxt1;//提示
    private OrderTwoPresenter mPresenter;
    /**
     * Set to 1 on pull-down and incremented on pull-up; refreshFirstListSuccess clamps it back to
     * mPageCount when it runs past the last page.
     */
    private int mPage = 1;//分页加载页数
    private int mPageCount = 0;//最大加载页数
    private final int mPageSize = 10;//每页加载数量
    /**
     * Order IDs sent back with every page request. They are replaced only when a first-list
     * response carries a non-empty value.
     */
    private String mOrderIDs = "";
    private ViewGroup anim_mask_layout;//动画
    private static int[] mStartLocation;//动画开始位置
    private View mEndView;//动画结束位置
    private ArrayList<OrderTwoOutBean1> mListUse = new ArrayList<OrderTwoOutBean1>();//当前展示数据
    private ArrayList<OrderTwoOutBean1> mListAdd = new ArrayList<OrderTwoOutBean1>();//抢单数据
    /**
     * Keys each in-flight grab request by its button, so a success can still find its order after
     * a pushed order has been inserted at index 0 and shifted the list positions.
     */
    private HashMap<Button, OrderTwoOutBean1> mPendingOrders = new HashMap<Button, OrderTwoOutBean1>();//请求中的抢单
    private OrderTwoAdapter mAdapter;//适配器
    private Gson mGson = new Gson();//json解析
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    /**
     * Refresh timestamp in HH:mm:ss form that CommonUtils.initListView shows. It is updated before
     * every pull request.
     */
    private String mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
    /**
     * Guards register and unregister so the receiver is never registered twice or unregistered
     * when it was not registered.
     */
    private boolean mIsRegist = false;//是否已注册广播

    public OrderTwoView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        // initView and initData run only after mView exists, because both look up child views
        // inside it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_two, null);
        initView();
        initData();
        return mView;
    }

    public void setPresenter(OrderTwoPresenter presenter) {
        mPresenter = presenter;
    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        mListView = ViewHelper.findView(mView, R.id.listview);
        mTxt1 = ViewHelper.findView(mView, R.id.txt1);
        mBottomTxt = ViewHelper.findView(mView, R.id.bottom_txt);
        mBottomTxt.setOnClickListener(this);
        mEndView = ViewHelper.findView(mView, R.id.end_view);
        ViewHelper.setOnClickListener(mView, R.id.shadow, this);
        // Registration is paired with onDestroy, which the owning screen must call to release the
        // receiver.
        if (!mIsRegist) {
            mIsRegist = true;
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("CUSTOR_ORDER");
            mContext.registerReceiver(mBroadcastReceiver, mIntentFilter);
        }
    }

    public void onDestroy() {
        if (mIsRegist) {
            mIsRegist = false;
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        try {
            // Restores grabbed orders from the same preference key that refreshOrderSuccess
            // writes, so the bottom counter survives a restart.
            String str = SharedPreferencesUtil.getShareFlag(mContext, "Order_Info_ShareKey", "Order_Info_Key");
            if (!TextUtils.isEmpty(str)) {
                JSONArray mJsonArray = new JSONArray(str);
                for (int i = 0; i < mJsonArray.length(); i++) {
                    OrderTwoOutBean1 bean = mGson.fromJson(mJsonArray.getString(i), OrderTwoOutBean1.class);
                    mListAdd.add(bean);
                }
            }
            // The count is shown only when parsing succeeds. A malformed stored string skips this
            // line through the catch, but the list setup below still runs.
            mBottomTxt.setText("点击查看已抢订单（" + mListAdd.size() + "）");
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommonUtils.initListView(mListView, mLastUpdateTime);
        // This call runs inside obtainRootView, so mPresenter must already be non-null here or it
        // throws.
        mPresenter.requestFirstList("", "", "", "0", mListView);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);//上拉下拉
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from page 1. refreshFirstListSuccess then clears or
                // replaces mListUse, because mPage is 1.
                mPage = 1;//重置页数为第一页
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);

                mPresenter.requestFirstList("", "", "", "0", mListView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage++;//页数+1
                mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
                CommonUtils.initListView(mListView, mLastUpdateTime);

                // A pull-up may step past the last page. refreshFirstListSuccess detects mPage
                // greater than mPageCount and resets it.
                mPresenter.requestPageList(mOrderIDs, "" + mPage, mListView);
            }
        });
    }

    /**
     * 处理推送过来的服务
     */
    private void operateServiceInfo(JPushOutBean bean) {
        // Every null or empty field from the push bean becomes "", so the new order never holds
        // null strings.
        if (bean != null && mListUse != null) {
            String OrderID = "";
            if (!TextUtils.isEmpty(bean.getOrderID())) {
                OrderID = bean.getOrderID();
            }
            String CustID = "";
            if (!TextUtils.isEmpty(bean.getCustID())) {
                CustID = bean.getCustID();
            }
            String name = "";
            if (!TextUtils.isEmpty(bean.getName())) {
                name = bean.getName();
            }
            String Sex = "";
            if (!TextUtils.isEmpty(bean.getSex())) {
                Sex = bean.getSex();
            }
            String HeadImage = "";
            if (!TextUtils.isEmpty(bean.getHeadImage())) {
                HeadImage = bean.getHeadImage();
            }
            String ClassName = "";
            if (!TextUtils.isEmpty(bean.getClassName())) {
                ClassName = bean.getClassName();
            }
            String AgreedPlace = "";
            if (!TextUtils.isEmpty(bean.getAgreedPlace())) {
                AgreedPlace = bean.getAgreedPlace();
            }
            String AgreedTime = "";
            if (!TextUtils.isEmpty(bean.getAgreedTime())) {
                AgreedTime = bean.getAgreedTime();
            }
            String OrderMoney = "";
            if (!TextUtils.isEmpty(bean.getOrderMoney())) {
                OrderMoney = bean.getOrderMoney();
            }
            String AgreedEndTime = "";
            if (!TextUtils.isEmpty(bean.getAgreedEndTime())) {
                AgreedEndTime = bean.getAgreedEndTime();
            }
            String TimeLong = "";
            if (!TextUtils.isEmpty(bean.getTimeLong())) {
                TimeLong = bean.getTimeLong();
            }
            String Distance = "";
            if (!TextUtils.isEmpty(bean.getDistance())) {
                Distance = bean.getDistance();
            }
            String AgreedSex = "";
            if (!TextUtils.isEmpty(bean.getAgreedSex())) {
                AgreedSex = bean.getAgreedSex();
            }
            String IsDrinkWine = "";
            if (!TextUtils.isEmpty(bean.getIsDrinkWine())) {
                IsDrinkWine = bean.getIsDrinkWine();
            }
            String PeopleCount = "";
            if (!TextUtils.isEmpty(bean.getPeopleCount())) {
                PeopleCount = bean.getPeopleCount();
            }
            OrderTwoOutBean1 outBean = new OrderTwoOutBean1(OrderID,
                    CustID,
                    name,
                    Sex,
                    HeadImage,
                    ClassName,
                    AgreedPlace,
                    AgreedTime,
                    OrderMoney,
                    AgreedEndTime,
                    TimeLong,
                    Distance,
                    AgreedSex,
                    IsDrinkWine,
                    PeopleCount,
                    false);
            // Inserting at index 0 shifts the positions of every shown order by one, which is why
            // btnClick records the order object itself in mPendingOrders.
            mListUse.add(0, outBean);
            isSelect();//是否抢过
            if (mAdapter == null) {
                mAdapter = new OrderTwoAdapter(mContext, mListUse, this);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(mListUse);
            }
            // This counter uses the local list size and not the server's rowCount, so it can
            // differ from the value set by refreshFirstListSuccess.
            mTxt1.setText("已有" + mListUse.size() + "位人士发起订单");
        }
    }

    /**
     * Moves v from startLocation toward mEndView on a temporary overlay layer. For example,
     * starting at (300, 500) with the end view at y 1200 gives endX = -260, which ends 40 px from
     * the left edge, and endY = 700.
     */
    private void setAnim(final View v, int[] startLocation) {
        anim_mask_layout = null;
        // The overlay is attached to the activity's decor view, so mContext must be an Activity.
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        // v is positioned with margins equal to startLocation, so the translations below are
        // measured from that point.
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];// 存储动画结束位置的X，Y坐标
        mEndView.getLocationInWindow(endLocation);

        // 计算位移
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标

        // X moves at a constant speed while Y accelerates. Combined, the path curves downward like
        // a falling ball.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // false keeps each child's own interpolator instead of sharing one, which is what produces
        // the curved path.
        final AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE hides the view at its final position. The view itself stays inside the
                // overlay layer.
                v.setVisibility(View.GONE);
                set.cancel();
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * 抢单api
     */
    public void btnClick(int position, Button btn) {
        // At most 5 grabbed orders are allowed. Once mListAdd holds 5, further taps only show a
        // toast and send no request.
        if (mListAdd != null && mListAdd.size() < 5) {
            // Recorded before the request so that refreshOrderSuccess can match the response to
            // this order by button rather than by position.
            mPendingOrders.put(btn, mListUse.get(position));
            mPresenter.requestOrder(position, mListUse.get(position).getOrderID(), btn);
        } else {
            showToast("您已达到抢单上线");
        }
    }

    /**
     * @Description: 创建一个放置动画的布局
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // Integer.MAX_VALUE is used as a fixed id for the overlay layout.
        animLayout.setId(Integer.MAX_VALUE);
        // The transparent full-window layer lets the moving view be drawn anywhere over the screen
        // without clipping by list rows.
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @Description: 将要执行动画的view 添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view,
                                     int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // LinearLayout margins place the view at the window coordinates passed in location.
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void refreshFirstListSuccess(ArrayList<OrderTwoOutBean1> list, String pageCount, String rowCount, String orderIDs, String type) {
        // Empty response fields leave the earlier order IDs, row count text and page count
        // unchanged.
        if (!TextUtils.isEmpty(orderIDs)) {
            mOrderIDs = orderIDs;
        }
        if (!TextUtils.isEmpty(rowCount)) {
            mTxt1.setText("已有" + rowCount + "位人士发起订单");
        }
        // Ends the pull indicator before any early return below, so the spinner never stays
        // visible.
        mListView.onRefreshComplete();
        if (!TextUtils.isEmpty(pageCount)) {
            mPageCount = Integer.parseInt(pageCount);
        }
        // On the last page, page 1 clears the shown list before the data is applied. When a page-2
        // type load reaches the end, it shows the bottom toast.
        if (mPage == mPageCount) {//滑到底部后自动加载，判断是否有更多数据
            if ("2".equals(type)) {
                showToast(mContext.getResources().getString(R.string.isbottom));
            }
            if (mPage == 1) {
                mListUse.clear();
            }
        } else if (mPage > mPageCount) {
            if (mPageCount == 0) {
                mPageCount = 1;
            }
            mPage = mPageCount;
            if ("2".equals(type)) {
                showToast(mContext.getResources().getString(R.string.isbottom));
                return;
            }
        } else {
            if (mPage == 1) {//第一次加载，或者刷新加载
                // The no-data toast appears only for type "1" with an empty first page.
                if (list.size() == 0 && "1".equals(type)) {
                    showToast(mContext.getResources().getString(R.string.nodata));
                }
                mListUse.clear();
            }
        }
        // The adapter is created only when the first non-empty list arrives. An empty first
        // response leaves mAdapter null and shows nothing.
        if (mAdapter == null) {
            if (list != null && list.size() > 0) {
                mListUse.clear();
                mListUse.addAll(list);
                isSelect();//是否抢过
                mAdapter = new OrderTwoAdapter(mContext, mListUse, this);
                mListView.setAdapter(mAdapter);
            }
        } else {
            // Type "1" replaces the shown list with the response list object itself. mListUse then
            // refers to that list, and the adapter gets it through setData.
            if ("1".equals(type)) {//刷新后的全替换
                if (list != null) {
                    mListUse = list;
                } else {
                    mListUse.clear();
                }
                isSelect();//是否抢过
                mAdapter.setData(mListUse);
            } else {//否则添加
                // Any other type appends the new page after the current items. An empty or null
                // page leaves the list and adapter unchanged.
                if (list != null && list.size() > 0) {
                    for (OrderTwoOutBean1 orderBean : list) {
                        mListUse.add(orderBean);
                    }
                    isSelect();//是否抢过
                    mAdapter.setData(mListUse);
                }
            }
        }
    }

    /**
     * 是否已点击
     */
    private void isSelect() {
        // Compares every shown order with every grabbed order by non-empty order ID, giving shown
        // size times grabbed size checks. It only sets flags to true and never clears them;
        // onActivityResult clears them first when the grabbed list may have shrunk.
        if (mListUse != null && mListAdd != null && mListUse.size() > 0 && mListAdd.size() > 0) {
            for (int i = 0; i < mListUse.size(); i++) {
                OrderTwoOutBean1 mOrderTwoOutBean2 = mListUse.get(i);
                for (int j = 0; j < mListAdd.size(); j++) {
                    OrderTwoOutBean1 mOrderTwoOutBean3 = mListAdd.get(j);
                    if (mOrderTwoOutBean2 != null && mOrderTwoOutBean3 != null
                            && !TextUtils.isEmpty(mOrderTwoOutBean2.getOrderID())
                            && !TextUtils.isEmpty(mOrderTwoOutBean3.getOrderID())
                            && mOrderTwoOutBean2.getOrderID().equals(mOrderTwoOutBean3.getOrderID())) {
                        mListUse.get(i).setSelect(true);
                        // One match is enough, so the inner loop stops early for this shown order.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void refreshOrderSuccess(int position, Button btn) {
        try {
            // Disabling the button keeps the same order from being grabbed twice while this row is
            // on screen.
            btn.setClickable(false);
            btn.setEnabled(false);
            btn.setBackgroundResource(R.drawable.order_unselect);
            btn.setText("已抢");
            OrderTwoOutBean1 pendingBean = mPendingOrders.remove(btn);
            // Falls back to the current position when no pending entry exists for this button.
            // That position may point elsewhere if a push shifted the list.
            mListAdd.add(pendingBean != null ? pendingBean : mListUse.get(position));
            mBottomTxt.setText("点击查看已抢订单（" + mListAdd.size() + "）");

            // The whole grabbed list is saved again after every success, so the stored JSON always
            // matches mListAdd.
            String gsonstr = mGson.toJson(mListAdd);
            SharedPreferencesUtil.setShareFlag(mContext, "Order_Info_ShareKey", "Order_Info_Key", gsonstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshQuitSuccess() {
        ((Activity) mContext).finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_txt://底部已抢过详情
                ((Activity) mContext).startActivityForResult(new Intent(mContext, OrderThreeActivity.class), 2);
                break;
            case R.id.shadow://关闭
                hide();
                break;
        }
    }

    private void hideWay() {
        // The flag is cleared before the floating-window service starts, and the activity then
        // finishes.
        WholeConfig.IsServiceStop = false;
        Intent intent = new Intent(mContext, SuspensionWindowService.class);
        intent.setAction("com.yueyue.SuspensionWindowService");
        mContext.startService(intent);
        ((Activity) mContext).finish();
    }

    private void hide() {
        // Two named manufacturers are checked through the app-ops query. Other devices use
        // Settings.canDrawOverlays from API 23, and older versions skip the check.
        if ("Xiaomi".equals(Build.MANUFACTURER) || "Meizu".equals(Build.MANUFACTURER)) {
            if (isFloatWindowOpAllowed(mContext)) {
                hideWay();
            } else {
                requestPermision();
            }
        } else if (Build.VERSION.SDK_INT >= 23) {//6.0 才用动态权限
            if (!Settings.canDrawOverlays(mContext)) {
                requestPermision();
            } else {
                hideWay();
            }
        } else {
            hideWay();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isFloatWindowOpAllowed(Context context) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            return checkOp(context, 24); // AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24;
        } else {
            if ((context.getApplicationInfo().flags & 1 << 27) == 1 << 27) {
                return true;
            } else {
                return false;
            }
        }
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkOp(Context context, int op) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            // checkOp is called by reflection with the op, the calling uid and the package name.
            // Only MODE_ALLOWED counts as granted.
            AppOpsManager manager = (AppOpsManager) context.getSystemService("appops");
            try {
                Class.forName(manager.getClass().getName());
                Method method = manager.getClass().getDeclaredMethod("checkOp", new Class[]{int.class, int.class, String.class});
                int property = (Integer) method.invoke(manager, op,
                        Binder.getCallingUid(), context.getPackageName());
                if (AppOpsManager.MODE_ALLOWED == property) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 请求权限
     */
    private void requestPermision() {
        // A separate local view is inflated for the dialog; it does not replace the mView field.
        View mView = mInflater.inflate(R.layout.dialog_login_notice, null);
        TextView cotent = ViewHelper.findView(mView, R.id.cotent);
        TextView login = ViewHelper.findView(mView, R.id.login);
        cotent.setText(mContext.getResources().getString(R.string.notice15));
        login.setText("立即前往");

        final Dialog mDialog = DialogUtils.showDialogNoTitle(mContext, mView, false, false);
        mDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // For the named manufacturers, a vendor permission editor is tried first with
                // request code 11. If that activity is missing, the standard app-details settings
                // page opens under the same code.
                if ("Xiaomi".equals(Build.MANUFACTURER) || "Meizu".equals(Build.MANUFACTURER)) {
                    try {
                        Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                        localIntent.putExtra("extra_pkgname", mContext.getPackageName());
                        ((Activity) mContext).startActivityForResult(localIntent, 11);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        ((Activity) mContext).startActivityForResult(intent, 11);
                    }
                } else {
                    // This branch is reached only on API 23 or higher, because hide calls
                    // requestPermision otherwise only for the named manufacturers. The overlay
                    // settings page opens with request code 12.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    ((Activity) mContext).startActivityForResult(intent, 12);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The grabbed list is reloaded for every request code. An empty stored string leaves
            // mListAdd and the counter as they were.
            String str = SharedPreferencesUtil.getShareFlag(mContext, "Order_Info_ShareKey", "Order_Info_Key");
            if (!TextUtils.isEmpty(str)) {
                JSONArray mJsonArray = new JSONArray(str);
                if (mJsonArray != null) {
                    int length = mJsonArray.length();
                    mBottomTxt.setText("点击查看已抢订单（" + length + "）");
                    mListAdd.clear();
                    for (int i = 0; i < length; i++) {
                        mListAdd.add(mGson.fromJson(mJsonArray.getString(i), OrderTwoOutBean1.class));
                    }
                    // All flags are cleared before isSelect runs, so orders removed from storage
                    // show as not grabbed again.
                    for (OrderTwoOutBean1 bean : mListUse) {
                        bean.setSelect(false);
                    }
                    isSelect();//是否抢过
                    if (mAdapter != null) {
                        mAdapter.setData(mListUse);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //业务处理
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action. The pushed order is read from the serializable
            // "info" extra and may be null, which operateServiceInfo ignores.
            if (intent.getAction().equals("CUSTOR_ORDER")) {
                JPushOutBean bean = (JPushOutBean) intent.getSerializableExtra("info");
                operateServiceInfo(bean);
            }
        }
    };
}
