/*
 * Shows one order's detail screen. obtainRootView inflates the layout. initView reads the order
 * ("data") and the viewer role ("type") from the hosting Activity's Intent and asks the presenter
 * for the full detail. initData then fills the header rows and the bottom button from that passed
 * order. When the presenter answers through getCustorDetailSuccess, the view keeps the fetched
 * status and lists, appends one row per servant and per complaint, and enables the "更多" title
 * action that opens moreClick's complaint/delete popup. Nearly every branch is chosen jointly by
 * mInType (1 or 2) and whether mOrderType is 2, and setPresenter must run before obtainRootView
 * because initView already calls the presenter.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.CustomerMainActivity;
import com.dorvivia.yueyue.activity.ListTwoActivity;
import com.dorvivia.yueyue.activity.PayActivity;
import com.dorvivia.yueyue.activity.ShangActivity;
import com.dorvivia.yueyue.activity.TouSuActivity;
import com.dorvivia.yueyue.bean.ComplaintListOutBean;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.bean.OrderListOutBean;
import com.dorvivia.yueyue.bean.ServantListOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.DinDanDetailContract;
import com.dorvivia.yueyue.mvp.presenter.DinDanDetailPresenter;
import com.dorvivia.yueyue.util.PopWindowUtil;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps two views of the order: mBean is the order passed in the Intent and drives the header and
 * bottom button, while mOrderStatus comes from the fetched detail and drives the more menu, so the
 * two can disagree if the order changed after the list screen was built.
 */
public class DinDanDetailView extends BaseView implements DinDanDetailContract.View {
    private Button mBtn;              //页面底部的按钮 切换状态
    private TextView mType;           //约会类型，服务者服务项目
    private TextView mTime;           //约会时间，上门时间
    private TextView mAdress;          //约会地址，服务者的位置
    private ImageView mShangImg;      //打赏图标
    private TextView mShangTxt;           //打赏金额
    private ImageView mMoneyImg;          //订单金额图标
    private TextView mMoneytxt;      //订单金额
    private ImageView mTouImg;           //投诉图标
    private TextView mTouTxt;          //投诉次数
    private ImageView mPeiImg;      //已付金额图标
    private TextView mPeiTxt;           //已付金额
    private TextView mOrderState;          //订单状态
    private TextView mOrderDescra;          //订单描述 待支付 待选择 进行中等

    private PercentLinearLayout mPersonDetail;          //订单人员详细
    private PercentLinearLayout mTouSuLayout;          //投诉详细

    private PercentRelativeLayout mPartOne;             //类型标题的的layout
    private PercentRelativeLayout mPartTwo;             //时间标题的的layout
    private PercentRelativeLayout mPartThree;           //地址标题的的layout

    private DinDanDetailPresenter mPresenter;
    private CustorOutOrder mBean;                      //传过来的订单
    /**
     * getIntExtra falls back to 0 when "type" is missing; with 0 no detail request is sent,
     * initData sets no status text and the more action stays hidden.
     */
    private int mInType = 0;                       //传过来的类型 1服务者 2客户
    private View mView;                          //layout根View
    private TextView mRightTitle;               //右侧的更多按钮
    private PopupWindow mMoreWindow;                   //查看更多   投诉   删除
    private LayoutInflater mInflater;
    /**
     * Stays "-1" until a fetched detail brings a non-empty state; a customer non-video order with
     * "-1" makes moreClick toast and return without a popup.
     */
    private String mOrderStatus = "-1";                //订单状态
    /**
     * Only the value 2 selects the minute-based, two-status branches; every other parsed value,
     * including this default 1, takes the multi-status branches.
     */
    private int mOrderType=1;
    /**
     * Filled by getCustorDetailSuccess and later handed to the complaint screen from the more
     * popup, so it is null until the detail has arrived.
     */
    private List<ServantListOutBean> mSevantList;   //服务者集合
    private List<ComplaintListOutBean> mComplaintList;   //投诉集合

    private OrderListOutBean mOrderBean;    //订单详情
    public DinDanDetailView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        // The layout is inflated without a parent, and initView must run before initData because
        // initData reads mBean and the view fields that initView assigns.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_dingdan_detail, null);
        initView();
        initData();
        return mView;
    }

    /**
     * Must be called before obtainRootView, because initView calls mPresenter directly and would
     * throw NullPointerException on a null presenter.
     */
    public void setPresenter(DinDanDetailPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 查看更多事件处理
     *
     * @param parentView 弹窗的父View
     */
    @SuppressLint("WrongConstant")
    public void moreClick(View parentView) {
        // A fresh popup layout is inflated on every call, so the visibility changes below never
        // carry over between openings; the camera and phone items are relabelled as complaint and
        // delete further down.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_photo, null);
        TextView tousu = (TextView) ViewHelper.findView(view, R.id.camera);
        TextView delete = (TextView) ViewHelper.findView(view, R.id.phone);
        View line=(View) ViewHelper.findView(view, R.id.line);

        // Customer rules: a video order with status "2" keeps only delete, and any other non-empty
        // status hides both items so only cancel remains. A non-video order with "1" or "4" keeps
        // only delete, "5" keeps both, and any other status toasts and shows no popup.
        if (mInType==2){
            if (mOrderType==2){
                if (!TextUtils.isEmpty(mOrderStatus)){
                    if (mOrderStatus.equals("2")){
                        tousu.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }else{
                        tousu.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }
                }
            }else{
                // The emptiness check must come before equals, because TextUtils.isEmpty treats
                // null as empty and returns here before equals would dereference it.
                if (TextUtils.isEmpty(mOrderStatus)) {
                    showToast("获取更多失败");
                    return;
                }
                if (mOrderStatus.equals("1")||mOrderStatus.equals("4")) {
                    tousu.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }else if (mOrderStatus.equals("5")) {
                    //投诉和删除都有，默认
                }else {
                showToast("获取更多失败");
                return;
            }
            }
        }else if (mInType==1){

            // For the servant role the empty status is rejected before the order-type split, so
            // neither branch below ever compares a null status.
            if (TextUtils.isEmpty(mOrderStatus)) {
                showToast("获取更多失败");
                return;
            }
            if (mOrderType==2){
                if (!TextUtils.isEmpty(mOrderStatus)){
                    if (mOrderStatus.equals("2")){
                        tousu.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }else{
                        tousu.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }
                }
            }else{
                // Servant non-video orders offer only delete, and only for status "4" or "5"; any
                // other status toasts, for example "3" gives the toast and no popup.
                if (mOrderStatus.equals("4")||mOrderStatus.equals("5")) {
                    tousu.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }else {
                    showToast("获取更多失败");
                    return;
                }
            }
        }
        // Labels are set after the visibility rules and apply to whichever items stayed visible.
        tousu.setText("投诉");
        delete.setText("删除订单");
        //删除订单
        ViewHelper.setOnClickListener(view, R.id.phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mMoreWindow is only assigned at the end of moreClick, but a click can only
                // happen after the popup is shown, so it is set by then.
                mMoreWindow.dismiss();
                if (mInType==2){
                    if (mBean!=null&&!TextUtils.isEmpty(mBean.getOrderID())){
                        mPresenter.deleteOrder(mBean.getOrderID(),2,""+mOrderType);
                    }
                }else  if (mInType==1){
                    if (mBean!=null&&!TextUtils.isEmpty(mBean.getOrderID())){
                        mPresenter.deleteOrder(mBean.getOrderID(),1,""+mOrderType);
                    }
                }
            }
        });
        ViewHelper.setOnClickListener(view, R.id.camera, new View.OnClickListener() {

            // This field initializer runs when moreClick builds the listener, so it captures
            // whatever list is stored at that moment. The cast requires the presenter to have
            // delivered an ArrayList (or null) so it can go into the Intent as a Serializable
            // extra.
            ArrayList<ServantListOutBean>  list=(ArrayList<ServantListOutBean>) mSevantList;
            //投诉
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Only the customer role reacts to the complaint item. The order id falls back to
                // "" when the passed order has none, and the popup closes after the complaint
                // screen is started.
                if (mInType==2){
                    String orderid="";
                    if (mBean!=null&&!TextUtils.isEmpty(mBean.getOrderID())){
                        orderid=mBean.getOrderID();
                    }
                    mContext.startActivity(new Intent(mContext, TouSuActivity.class).putExtra("list",list).putExtra("orderid",orderid));
                    mMoreWindow.dismiss();
                }
            }
        });

        ViewHelper.setOnClickListener(view, R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreWindow.dismiss();
            }
        });
        // The returned window is kept so that each item's listener can dismiss it.
        mMoreWindow = PopWindowUtil.showPopWindow(view, parentView);
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        // Casting mContext to Activity means this view only works when it is built with an
        // Activity context; "data" must hold a serialized CustorOutOrder or mBean stays null.
        mBean = (CustorOutOrder) ((Activity) mContext).getIntent().getSerializableExtra("data");
        // Integer.parseInt throws NumberFormatException on a non-numeric order type, so only digit
        // strings such as "2" are expected here.
        if (mBean!=null&&!TextUtils.isEmpty( mBean.getOrderType())){
            mOrderType=Integer.parseInt(mBean.getOrderType());
        }
        mInType = ((Activity) mContext).getIntent().getIntExtra("type", 0);
        mInflater = LayoutInflater.from(mContext);
        mOrderState = (TextView) ViewHelper.findView(mView, R.id.order_state);
        mOrderDescra = (TextView) ViewHelper.findView(mView, R.id.order_des);
        mBtn = (Button) ViewHelper.findView(mView, R.id.btn);
        mType = (TextView) ViewHelper.findView(mView, R.id.type);
        mPartOne = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.part_1);
        mTime = (TextView) ViewHelper.findView(mView, R.id.time);
        mPartTwo = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.part_2);
        mAdress = (TextView) ViewHelper.findView(mView, R.id.adress);
        mPartThree = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.part_3);

        mMoneyImg = (ImageView) ViewHelper.findView(mView, R.id.money_img);
        mMoneytxt = (TextView) ViewHelper.findView(mView, R.id.money_txt);

        mPeiImg = (ImageView) ViewHelper.findView(mView, R.id.pei_img);
        mPeiTxt = (TextView) ViewHelper.findView(mView, R.id.pei_txt);

        mShangImg = (ImageView) ViewHelper.findView(mView, R.id.shang_img);
        mShangTxt = (TextView) ViewHelper.findView(mView, R.id.shang_txt);

        mTouImg = (ImageView) ViewHelper.findView(mView, R.id.tou_img);
        mTouTxt = (TextView) ViewHelper.findView(mView, R.id.tou_txt);

        mTouSuLayout = (PercentLinearLayout) ViewHelper.findView(mView, R.id.tousu_layout);
        mPersonDetail = (PercentLinearLayout) ViewHelper.findView(mView, R.id.perinfo_layout);

        ((TextView) ViewHelper.findView(mView, R.id.title)).setText("订单详情");
        mRightTitle = (TextView) ViewHelper.findView(mView, R.id.right_title);
        PercentRelativeLayout returnBtn = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.left_return);
        // The back area simply finishes the hosting Activity.
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });

        // The detail is requested only when the passed order has an id. Role 1 asks for service
        // detail and role 2 for customer detail, both with the order type as a string; the result
        // arrives later through the contract callbacks, after initData has already drawn the
        // header.
        if (mBean != null) {
            if (!TextUtils.isEmpty(mBean.getOrderID())) {
                if (mInType==1){
                    mPresenter.getServiceDetail(mBean.getOrderID(),""+mOrderType);
                }else if (mInType==2){
                    mPresenter.getCustorDetail(mBean.getOrderID(),""+mOrderType);
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void initData() {

        // initData reads only the Intent-passed order, never the fetched detail, so the header
        // shows the order as it was when this screen was opened.
        if (mBean != null) {

            // Each header row is hidden when its source field is empty rather than shown blank.
            if (!TextUtils.isEmpty(mBean.getClassName())) {
                mType.setText(mBean.getClassName());
            } else {
                mPartOne.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mBean.getAgreedPlace())) {
                mAdress.setText(mBean.getAgreedPlace());
            } else {
                mPartThree.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mBean.getAgreedTime())) {
                // The time row is shown first and hidden again by every branch that lacks a piece.
                // A video order renders "<day name> <time> <length>分钟", and other orders render
                // "<start day> <start time> - <end day> <end time> <length>小时".
                mPartTwo.setVisibility(View.VISIBLE);
                String day1=Utils.formatDate(mBean.getAgreedTime(),"yyyy-MM-dd");
                if (mOrderType==2){
                    if (!TextUtils.isEmpty(day1)){
                        String day3=Utils.getDateWhichName(day1);
                        if (!TextUtils.isEmpty(day3)){
                            String time1 =Utils.formatTime(mBean.getAgreedTime());
                            String timeLong="";
                            if (!TextUtils.isEmpty(mBean.getTimeLong())){
                                // Double.parseDouble throws NumberFormatException on a non-numeric
                                // TimeLong; an empty TimeLong just leaves the length blank before
                                // the unit.
                                timeLong=Utils.formatDouble(1,Double.parseDouble(mBean.getTimeLong()));
                            }
                            if (!TextUtils.isEmpty(time1)){
                                mTime.setText(day3+" "+time1+" "+timeLong+"分钟");
                            }else{
                                mTime.setText("");
                                mPartTwo.setVisibility(View.GONE);
                            }
                        }else{
                            mTime.setText("");
                            mPartTwo.setVisibility(View.GONE);
                        }
                    }else{
                        mTime.setText("");
                        mPartTwo.setVisibility(View.GONE);
                    }
                }else{
                    // Non-video orders need both the start and the end date to resolve to day
                    // names and times; if any of the four strings is empty, the whole row is
                    // hidden.
                    String day2=Utils.formatDate(mBean.getAgreedEndTime(),"yyyy-MM-dd");
                    if ((!TextUtils.isEmpty(day1))&& (!TextUtils.isEmpty(day2))){
                        String day3=Utils.getDateWhichName(day1);
                        String day4=Utils.getDateWhichName(day2);
                        if (!TextUtils.isEmpty(day3)&&!TextUtils.isEmpty(day4)){
                            String time1 =Utils.formatTime(mBean.getAgreedTime());
                            String time2 =Utils.formatTime(mBean.getAgreedEndTime());
                            String timeLong="";
                            if (!TextUtils.isEmpty(mBean.getTimeLong())){
                                timeLong=Utils.formatDouble(1,Double.parseDouble(mBean.getTimeLong()));
                            }
                            if (!TextUtils.isEmpty(time1)&&!TextUtils.isEmpty(time2)){
                                mTime.setText(day3+" "+time1+" - "+day4+" "+time2+" "+timeLong+"小时");
                            }else{
                                mTime.setText("");
                                mPartTwo.setVisibility(View.GONE);
                            }
                        }else{
                            mTime.setText("");
                            mPartTwo.setVisibility(View.GONE);
                        }
                    }else{
                        mTime.setText("");
                        mPartTwo.setVisibility(View.GONE);
                    }
                }
            } else {
                mTime.setText("");
                mPartTwo.setVisibility(View.GONE);
            }

            // The amount fields are compared as strings, so only an empty value or exactly "0"
            // keeps them hidden; "0.00", for example, would still be shown.
            if (!TextUtils.isEmpty(mBean.getRedMoney()) && !"0".equals(mBean.getRedMoney())) {
                mShangImg.setVisibility(View.VISIBLE);
                mShangTxt.setVisibility(View.VISIBLE);
                mShangTxt.setText(mBean.getRedMoney());
            }

            if (!TextUtils.isEmpty(mBean.getOrderMoney()) && !"0".equals(mBean.getOrderMoney())) {
                mMoneyImg.setVisibility(View.VISIBLE);
                mMoneytxt.setVisibility(View.VISIBLE);
                mMoneytxt.setText(mBean.getOrderMoney());
            }

            if (!TextUtils.isEmpty(mBean.getComplaintCount()) && !"0".equals(mBean.getComplaintCount())) {
                mTouImg.setVisibility(View.VISIBLE);
                mTouTxt.setVisibility(View.VISIBLE);
                mTouTxt.setText(mBean.getComplaintCount());
            }

            if (!TextUtils.isEmpty(mBean.getAmountPaid()) && !"0".equals(mBean.getAmountPaid())) {
                mPeiImg.setVisibility(View.VISIBLE);
                mPeiTxt.setVisibility(View.VISIBLE);
                mPeiTxt.setText(mBean.getAmountPaid());
            }

            // The status here comes from the passed order, and it selects the header texts plus
            // the bottom button's label, its background (shap_d when actionable, shap_c when
            // disabled) and its action.
            String status=mBean.getOrderState();
            // For customer video orders only "1" (ongoing) and "2" (ended) are mapped, both with a
            // disabled button; any other value leaves the layout's default texts.
            if (mInType==2){
                if (mOrderType==2){
                    if ("1".equals(status)) {
                        mOrderState.setText("订单进行中");
                        mOrderDescra.setText("订单正在进行中，享受您的视频聊天吧！");
                        mBtn.setText("进行中");
                        mBtn.setBackgroundResource(R.drawable.shap_c);
                        mBtn.setClickable(false);
                        mBtn.setEnabled(false);
                    }else if ("2".equals(status)){
                        mOrderState.setText("订单已结束");
                        mOrderDescra.setText("订单已经结束，请重新发起订单！");
                        mBtn.setText("已结束");
                        mBtn.setBackgroundResource(R.drawable.shap_c);
                        mBtn.setClickable(false);
                        mBtn.setEnabled(false);
                    }
                }else{
                    // Customer non-video mapping: "1" goes to payment, "2" goes to choosing
                    // servants, "5" and "7" reopen CustomerMainActivity with the same order to
                    // book again, and "3", "4" and "6" only show a disabled state. Unlisted values
                    // change nothing.
                    if (!TextUtils.isEmpty(status)){
                        if ("1".equals(status)){
                            mOrderState.setText("订单未支付");
                            mOrderDescra.setText("订单未支付，请前往支付该订单！");
                            mBtn.setText("去支付");
                            mBtn.setBackgroundResource(R.drawable.shap_d);
                            mBtn.setClickable(true);
                            mBtn.setEnabled(true);
                            mBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //订单去支付
                                    toPay(mBean);
                                }
                            });
                        }else if ("2".equals(status)){
                            mOrderState.setText("订单匹配中");
                            mOrderDescra.setText("订单正在匹配中，请前往寻找服务者！");
                            mBtn.setText("去选择");
                            mBtn.setBackgroundResource(R.drawable.shap_d);
                            mBtn.setClickable(true);
                            mBtn.setEnabled(true);
                            mBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //订单去选择
                                    toChoose(mBean);
                                }
                            });
                        } else if ("3".equals(status)){
                            mOrderState.setText("订单进行中");
                            mOrderDescra.setText("订单正在进行中，享受您的约会吧！");
                            mBtn.setText("订单进行中");
                            mBtn.setBackgroundResource(R.drawable.shap_c);
                            mBtn.setClickable(false);
                            mBtn.setEnabled(false);
                        }else if ("4".equals(status)){
                            mOrderState.setText("订单已取消");
                            mOrderDescra.setText("订单已经取消，请重新发起订单！");
                            mBtn.setText("订单已取消");
                            mBtn.setBackgroundResource(R.drawable.shap_c);
                            mBtn.setClickable(false);
                            mBtn.setEnabled(false);
                        }else if ("5".equals(status)){
                            mOrderState.setText("订单已结束");
                            mOrderDescra.setText("订单已经结束，请重新发起订单！");
                            mBtn.setText("再约一次");
                            mBtn.setBackgroundResource(R.drawable.shap_d);
                            mBtn.setClickable(true);
                            mBtn.setEnabled(true);
                            mBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mContext.startActivity(new Intent(mContext, CustomerMainActivity.class).putExtra("data",mBean));
                                }
                            });
                        }else if ("6".equals(status)){
                            mOrderState.setText("订单已结束");
                            mOrderDescra.setText("订单已经超时，请重新发起订单！");
                            mBtn.setText("订单已结束");
                            mBtn.setBackgroundResource(R.drawable.shap_c);
                            mBtn.setClickable(false);
                            mBtn.setEnabled(false);
                        }else if ("7".equals(status)){
                            mOrderState.setText("订单已结束");
                            mOrderDescra.setText("订单已经结束，请重新发起订单！");
                            mBtn.setText("再约一次");
                            mBtn.setBackgroundResource(R.drawable.shap_d);
                            mBtn.setClickable(true);
                            mBtn.setEnabled(true);
                            mBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mContext.startActivity(new Intent(mContext, CustomerMainActivity.class).putExtra("data",mBean));
                                }
                            });
                        }
                    }
                }
            }else if (mInType==1){
                // The servant role only displays state, so the button is disabled in every mapped
                // case; video orders map "1" and "2", and other orders map "3", "4" and "5".
                if (!TextUtils.isEmpty(status)){
                    if (mOrderType==2){
                        if ("1".equals(status)) {
                            mOrderState.setText("订单进行中");
                            mOrderDescra.setText("订单正在进行中，享受您的视频聊天吧！");
                            mBtn.setText("进行中");
                            mBtn.setBackgroundResource(R.drawable.shap_c);
                            mBtn.setClickable(false);
                            mBtn.setEnabled(false);
                        }else if ("2".equals(status)){
                            mOrderState.setText("订单已结束");
                            mOrderDescra.setText("订单已经结束，请重新发起订单！");
                            mBtn.setText("已结束");
                            mBtn.setBackgroundResource(R.drawable.shap_c);
                            mBtn.setClickable(false);
                            mBtn.setEnabled(false);
                        }
                    }else{
                        if ("3".equals(status)){
                            mOrderState.setText("订单进行中");
                            mOrderDescra.setText("订单正在进行中，享受您的约会！");
                            mBtn.setText("进行中");
                            mBtn.setBackgroundResource(R.drawable.shap_c);
                            mBtn.setClickable(false);
                            mBtn.setEnabled(false);
                        }else if ("4".equals(status)){
                            mOrderState.setText("订单已取消");
                            mOrderDescra.setText("订单已经取消，请重新发起订单！");
                            mBtn.setText("已取消");
                            mBtn.setBackgroundResource(R.drawable.shap_c);
                            mBtn.setClickable(false);
                            mBtn.setEnabled(false);
                        }else if ("5".equals(status)){
                            mOrderState.setText("订单已结束");
                            mOrderDescra.setText("订单已经结束，请重新发起订单！");
                            mBtn.setText("已结束");
                            mBtn.setBackgroundResource(R.drawable.shap_c);
                            mBtn.setClickable(false);
                            mBtn.setEnabled(false);
                        }
                    }
                }
            }
        }

    }

    /**
     * Opens the servant-choosing list for this order, with the people count and start time passed
     * as strings that default to "". Nothing is started when the order id is missing.
     */
    public void toChoose(CustorOutOrder bean) {
        String peoplenum="";
        if (bean != null && !TextUtils.isEmpty(bean.getPeopleCount())) {
            peoplenum = bean.getPeopleCount();
        }
        String starttime="";
        if (bean != null && !TextUtils.isEmpty(bean.getAgreedTime())) {
            starttime = bean.getAgreedTime();
        }
        if (bean != null && !TextUtils.isEmpty(bean.getOrderID())) {
            mContext.startActivity(new Intent(mContext, ListTwoActivity.class).putExtra("mOrderId", bean.getOrderID()).putExtra("PeopleCount",peoplenum).putExtra("time",starttime));
        }

    }

    /**
     * Builds a PayActivity Intent with payment type "1". Missing fields default to empty strings,
     * and PeopleCount is sent as an int parsed from the string, defaulting to 0; a non-numeric
     * count throws NumberFormatException. The activity is started even when bean is null.
     */
    public void toPay(CustorOutOrder bean) {
        String orderid = "";
        String money = "";
        String title = "";
        String orderNo = "";
        int peoplenum=0;
        String startTime="";
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getOrderID())) {
                orderid = bean.getOrderID();
            }
            if (!TextUtils.isEmpty(bean.getOrderMoney())) {
                money = bean.getOrderMoney();
            }
            if (!TextUtils.isEmpty(bean.getClassName())) {
                title = bean.getClassName();
            }
            if (!TextUtils.isEmpty(bean.getOrderNo())) {
                orderNo = bean.getOrderNo();
            }
            if (!TextUtils.isEmpty(bean.getPeopleCount())) {
              peoplenum  = Integer.parseInt(bean.getPeopleCount());
            }
            if (!TextUtils.isEmpty(bean.getAgreedTime())) {
                startTime=bean.getAgreedTime();
            }
        }
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("starttime",startTime);
        intent.putExtra("type", "1");
        intent.putExtra("orderId", orderid);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("money", "" + money);
        intent.putExtra("title", title);
        intent.putExtra("PeopleCount", peoplenum);
        mContext.startActivity(intent);
    }

    /**
     * Appends one inflated row per complaint to mTouSuLayout without clearing it first, so a
     * second call would add the rows again; a null or empty list adds nothing.
     */
    @SuppressLint("WrongConstant")
    private void initTouSuView(List<ComplaintListOutBean> complaintListList) {

        if (complaintListList != null) {
            if (complaintListList.size() > 0) {
                for (int i = 0; i < complaintListList.size(); i++) {
                    final ComplaintListOutBean complaintBean = complaintListList.get(i);
                    View view = mInflater.inflate(R.layout.item_tousu_layout1, null);
                    RoundImageView img = (RoundImageView) ViewHelper.findView(view, R.id.head_img);
                    TextView name = (TextView) ViewHelper.findView(view, R.id.name);
                    PercentLinearLayout layout = (PercentLinearLayout) ViewHelper.findView(view, R.id.lin_back);
                    ImageView Sexnan = (ImageView) ViewHelper.findView(view, R.id.sex1_img);
                    ImageView Sexnv = (ImageView) ViewHelper.findView(view, R.id.sex2_img);
                    TextView Age = (TextView) ViewHelper.findView(view, R.id.age);
                    TextView status = (TextView) ViewHelper.findView(view, R.id.status);
                    TextView tousu_content = (TextView) ViewHelper.findView(view, R.id.tousu_content);

                    // Only the last row hides its divider; with 3 complaints, rows 0 and 1 keep
                    // their line and row 2 hides it.
                    if (i==complaintListList.size()-1){
                        View  line=(View) ViewHelper.findView(view, R.id.line);
                        line.setVisibility(View.GONE);
                    }

                    // The state label is set only when the complaint text is non-empty: "0" gives
                    // 未处理, "1" gives 投诉处理中 and "2" gives 已处理, and any other state leaves the
                    // layout text.
                    if (!TextUtils.isEmpty(complaintBean.getComplaintOpinion())) {
                        if ("0".equals(complaintBean.getComplaintState())){
                            status.setText("未处理");
                        }else if ("1".equals(complaintBean.getComplaintState())){
                            status.setText("投诉处理中");
                        }else if ("2".equals(complaintBean.getComplaintState())){
                            status.setText("已处理");
                        }
                    }

                    if (!TextUtils.isEmpty(complaintBean.getComplaintOpinion())) {
                        tousu_content.setText(complaintBean.getComplaintOpinion());
                    }

                    if (!TextUtils.isEmpty(complaintBean.getName())) {
                        name.setText(complaintBean.getName());
                    }

                    // The avatar URL is WholeConfig.FtpLookAddress followed by the head image
                    // path. Loading is skipped when either part is empty, and head_default is
                    // shown if Picasso fails.
                    if (!TextUtils.isEmpty(complaintBean.getHeadImage())&&!TextUtils.isEmpty(WholeConfig.FtpLookAddress)){

                        Picasso.with(mContext)
                                .load(WholeConfig.FtpLookAddress+complaintBean.getHeadImage())
                                .error(R.drawable.head_default)
                                .into(img);
                    }

                    // The sex/age block is hidden only when both values are empty. Sex "0" shows
                    // sex2_img and any other non-empty value shows sex1_img; the age is written
                    // only inside the sex branch, so an age with an empty sex leaves the block
                    // visible but the age unset.
                    if (TextUtils.isEmpty(complaintBean.getSex())
                            &&TextUtils.isEmpty(complaintBean.getAge())) {
                        layout.setVisibility(View.GONE);
                    }else{

                        if (!TextUtils.isEmpty(complaintBean.getSex())) {
                            if ("0".equals(complaintBean.getSex())) {
                                Sexnv.setVisibility(View.VISIBLE);
                                Sexnan.setVisibility(View.GONE);
                            }else{
                                Sexnv.setVisibility(View.GONE);
                                Sexnan.setVisibility(View.VISIBLE);
                            }

                            if (!TextUtils.isEmpty(complaintBean.getAge())) {
                                Age.setText(complaintBean.getAge());
                            }
                        }
                    }
                    mTouSuLayout.addView(view);
                }
            }
        }

    }

    /**
     * Appends one row per servant to mPersonDetail without clearing it, following the same
     * divider, avatar and sex/age rules as the complaint rows, plus a per-servant reward icon.
     */
    @SuppressLint("WrongConstant")
    private void initServiceView(List<ServantListOutBean> sevantList) {

        if (sevantList != null) {
            if (sevantList.size() > 0) {
                for (int i = 0; i < sevantList.size(); i++) {
                    final ServantListOutBean servantBean = sevantList.get(i);
                    View view = mInflater.inflate(R.layout.item_layout_dingdan_detail, null);
                    RoundImageView img = (RoundImageView) ViewHelper.findView(view, R.id.head_img);
                    TextView name = (TextView) ViewHelper.findView(view, R.id.name);
                    PercentLinearLayout layout = (PercentLinearLayout) ViewHelper.findView(view, R.id.lin_back);
                    ImageView Sexnan = (ImageView) ViewHelper.findView(view, R.id.sex1_img);
                    ImageView Sexnv = (ImageView) ViewHelper.findView(view, R.id.sex2_img);
                    TextView Age = (TextView) ViewHelper.findView(view, R.id.age);
                    ImageView shang=(ImageView) ViewHelper.findView(view, R.id.shang);
                    String status="";
                    if (mBean!=null&&!TextUtils.isEmpty(mBean.getOrderState())){
                        status=mBean.getOrderState();
                    }
                    // The reward icon appears only for the customer role and only when the passed
                    // order's status is "5"; in every other case it is hidden.
                    if (mInType==2&&!TextUtils.isEmpty(status)){
                        if ("5".equals(status)){
                            shang.setVisibility(View.VISIBLE);
                        }else{
                            shang.setVisibility(View.GONE);
                        }
                    }else{
                        shang.setVisibility(View.GONE);
                    }
                    // The listener is attached even while the icon is hidden. A click opens
                    // ShangActivity with the servant's ID and the order id, and does nothing if
                    // either is empty.
                    shang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(servantBean.getID())){
                                String custorId=servantBean.getID();
                                if (mBean!=null&&!TextUtils.isEmpty(mBean.getOrderID())){
                                    String OrderID=mBean.getOrderID();
                                    mContext.startActivity(new Intent(mContext, ShangActivity.class).putExtra("pRewordCustID",custorId).putExtra("pOrderID",OrderID));
                                }
                            }
                        }
                    });

                    if (i==sevantList.size()-1){
                        View  line=(View) ViewHelper.findView(view, R.id.line);
                        line.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(servantBean.getName())) {
                        name.setText(servantBean.getName());
                    }

                    if (!TextUtils.isEmpty(servantBean.getHeadImage())&&!TextUtils.isEmpty(WholeConfig.FtpLookAddress)){

                        Picasso.with(mContext)
                                .load(WholeConfig.FtpLookAddress+servantBean.getHeadImage())
                                .error(R.drawable.head_default)
                                .into(img);
                    }

                    if (TextUtils.isEmpty(servantBean.getSex())&&TextUtils.isEmpty(servantBean.getAge())) {
                        layout.setVisibility(View.GONE);
                    }else{

                        if (!TextUtils.isEmpty(servantBean.getSex())) {
                            if ("0".equals(servantBean.getSex())) {
                                Sexnv.setVisibility(View.VISIBLE);
                                Sexnan.setVisibility(View.GONE);
                            }else{
                                Sexnv.setVisibility(View.GONE);
                                Sexnan.setVisibility(View.VISIBLE);
                            }

                            if (!TextUtils.isEmpty(servantBean.getAge())) {
                                Age.setText(servantBean.getAge());
                            }
                        }
                    }
                    mPersonDetail.addView(view);
                }
            }
        }

    }

    /**
     * Only the first order in the list is used. mOrderStatus is replaced only by a non-empty
     * fetched state, otherwise it keeps its previous value ("-1" at first).
     */
    @Override
    @SuppressLint("WrongConstant")
    public void getCustorDetailSuccess(List<OrderListOutBean> list, List<ServantListOutBean> sevantList, List<ComplaintListOutBean> complaintList) {

        if (list != null) {
            if (list.size() > 0) {
                mOrderBean = list.get(0);
            }
        }

        if (mOrderBean != null && !TextUtils.isEmpty(mOrderBean.getOrderState())) {
            mOrderStatus = mOrderBean.getOrderState();
        }


        // Both lists are kept in fields; the servant list is needed later by moreClick's complaint
        // action.
        mSevantList = sevantList;
        mComplaintList = complaintList;

        initServiceView(mSevantList);

        initTouSuView(complaintList);


        // The title action is shown only for statuses where moreClick would open a popup. For
        // customers that is video "2" or non-video "1"/"4"/"5", and for servants video "2" or
        // non-video "4"/"5"; any other role or an empty status hides it.
        if (mInType==2){
            if (!TextUtils.isEmpty(mOrderStatus)){
                if (mOrderType==2){
                    if (mOrderStatus.equals("2")){
                        mRightTitle.setVisibility(View.VISIBLE);
                        mRightTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the root view as the parent the popup is shown against.
                                moreClick(mView);
                            }
                        });
                    }else{
                        mRightTitle.setVisibility(View.GONE);
                    }
                }else{
                    if (mOrderStatus.equals("1")||mOrderStatus.equals("4")||mOrderStatus.equals("5")){
                        mRightTitle.setVisibility(View.VISIBLE);
                        mRightTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moreClick(mView);
                            }
                        });
                    }else{
                        mRightTitle.setVisibility(View.GONE);
                    }
                }
            }else{
                mRightTitle.setVisibility(View.GONE);
            }
        }else if (mInType==1){
            if (!TextUtils.isEmpty(mOrderStatus)) {
                if (mOrderType==2){
                    if (mOrderStatus.equals("2")){
                        mRightTitle.setVisibility(View.VISIBLE);
                        mRightTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moreClick(mView);
                            }
                        });
                    }else{
                        mRightTitle.setVisibility(View.GONE);
                    }
                }else{
                    if (mOrderStatus.equals("4")||mOrderStatus.equals("5")){
                        mRightTitle.setVisibility(View.VISIBLE);
                        mRightTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moreClick(mView);
                            }
                        });
                    }else{
                        mRightTitle.setVisibility(View.GONE);
                    }
                }
            }else{
                mRightTitle.setVisibility(View.GONE);
            }
        }else{
            mRightTitle.setVisibility(View.GONE);
        }

        // The label is set on every call, even when the action stays hidden.
        mRightTitle.setText("更多");
    }

    /**
     * Sends the "CUSTOR_DETAIL_OPER" broadcast carrying the deleted order id and the role (1 or 2,
     * and no "type" extra for any other role), then closes the screen.
     */
    @Override
    public void deleteSuccess(String orderid) {
        Intent   intent=new Intent("CUSTOR_DETAIL_OPER");
        intent.putExtra("orderid",orderid);
        if (mInType==1){
            intent.putExtra("type",1);
        }else  if (mInType==2){
            intent.putExtra("type",2);
        }
        mContext.sendBroadcast(intent);
        ((Activity)mContext).finish();
    }
}
