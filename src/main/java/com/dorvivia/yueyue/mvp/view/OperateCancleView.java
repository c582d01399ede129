/*
 * Shows a cancellation request for an order and lets the user either chat with the customer or
 * accept the cancellation. obtainRootView inflates the layout and binds the widgets. It then fills
 * them from the CustorOutOrder passed as the Activity intent's "data" extra, and asks the
 * presenter for the cancellation details by order ID. The presenter answers through
 * getCancleMsgSuccess, which fills the three cancel fields, and agreeCancleSuccess, which opens
 * MainTabActivity. setPresenter must run before obtainRootView, and mContext must be an Activity,
 * because initData casts it to read the intent.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.bean.OperateCancleOutBean;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.OperateCancleContract;
import com.dorvivia.yueyue.mvp.presenter.OperateCanclePresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

import io.rong.imkit.RongIM;

import java.util.List;

public class OperateCancleView extends BaseView implements OperateCancleContract.View,View.OnClickListener{

    private View mView;
    private TextView mTime,mMoney,mReason,mType,mYueHuiTime,mAdress;
    /**
     * Type, appointment-time and place sections; initData makes each visible only when its order
     * field is non-empty.
     */
    private PercentRelativeLayout mPartOne,mPartTwo,mPartThree;
    /**
     * Stays null when the intent has no "data" extra, and then both buttons do nothing.
     */
    private CustorOutOrder mBean;
    private OperateCanclePresenter mPresenter;
    /**
     * Badge icon and text pairs; a pair is shown only when its order value is non-empty and not
     * the string "0".
     */
    private ImageView mMoneyImg,mPeiImg,mTouImg,mShangImg;
    private TextView mMoneytxt,mPeiTxt,mShangTxt,mTouTxt;

    public OperateCancleView(Context context) {
        super(context);
    }

    public void setPresenter(OperateCanclePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_operate_cancle, null);
        // initView must run first, since initData writes into the widgets it looks up.
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mTime = (TextView) ViewHelper.findView(mView,R.id.cancle_time);
        mMoney = (TextView) ViewHelper.findView(mView,R.id.cancle_money);
        mReason = (TextView) ViewHelper.findView(mView,R.id.cancle_reason);
        mType = (TextView) ViewHelper.findView(mView,R.id.type);
        mYueHuiTime = (TextView) ViewHelper.findView(mView,R.id.time);
        mAdress = (TextView) ViewHelper.findView(mView,R.id.adress);
        mPartOne = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.part_1);
        mPartTwo = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.part_2);
        mPartThree = (PercentRelativeLayout) ViewHelper.findView(mView,R.id.part_3);
        mMoneyImg = (ImageView) ViewHelper.findView(mView,R.id.money_img);
        mPeiImg = (ImageView) ViewHelper.findView(mView,R.id.pei_img);
        mTouImg = (ImageView) ViewHelper.findView(mView,R.id.tou_img);
        mShangImg = (ImageView) ViewHelper.findView(mView,R.id.shang_img);
        mMoneytxt = (TextView) ViewHelper.findView(mView,R.id.money_txt);
        mPeiTxt = (TextView) ViewHelper.findView(mView,R.id.pei_txt);
        mShangTxt = (TextView) ViewHelper.findView(mView,R.id.shang_txt);
        mTouTxt = (TextView) ViewHelper.findView(mView,R.id.tou_txt);
        ViewHelper.setOnClickListener(mView,R.id.chat,this);
        ViewHelper.setOnClickListener(mView,R.id.agree,this);
    }

    @SuppressLint("WrongConstant")
    private void initData() {
        // The extra is cast to CustorOutOrder, so a different serializable type stored under
        // "data" throws ClassCastException.
        mBean = (CustorOutOrder) ((Activity)mContext).getIntent().getSerializableExtra("data");
        if(mBean != null){
            if(!TextUtils.isEmpty(mBean.getOrderID())){
                // Details are requested only when there is an order ID; the answer arrives later
                // in getCancleMsgSuccess.
                mPresenter.getCancleMsg(mBean.getOrderID());
            }

            if(!TextUtils.isEmpty(mBean.getClassName())){
                mType.setText(mBean.getClassName());
                mPartOne.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(mBean.getAgreedPlace())){
                mPartThree.setVisibility(View.VISIBLE);
                mAdress.setText(mBean.getAgreedPlace());
            }

            if(!TextUtils.isEmpty(mBean.getAgreedTime())){
                // Both start and end dates must format to non-empty strings; otherwise the time
                // section is left as inflated.
                String day1 = Utils.formatDate(mBean.getAgreedTime(),"yyyy-MM-dd");
                String day2 = Utils.formatDate(mBean.getAgreedEndTime(),"yyyy-MM-dd");
                if(!TextUtils.isEmpty(day1) && !TextUtils.isEmpty(day2)){
                    // If either converted day label comes back empty, the else branch clears the
                    // text and hides the time section.
                    day1 = Utils.getDateWhichName(day1);
                    day2 = Utils.getDateWhichName(day2);
                    if(!TextUtils.isEmpty(day1) && !TextUtils.isEmpty(day2)){
                        String time1 = Utils.formatTime(mBean.getAgreedTime());
                        String time2 = Utils.formatTime(mBean.getAgreedEndTime());
                        String day3 = "";
                        // The duration is optional; when present, Double.parseDouble throws
                        // NumberFormatException on non-numeric text.
                        if(!TextUtils.isEmpty(mBean.getTimeLong())){
                            day3 = Utils.formatDouble(1,Double.parseDouble(mBean.getTimeLong()));
                        }
                        if(!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)){
                            // Produces "day1 time1 - day2 time2 duration" plus the hours suffix;
                            // with an empty duration the suffix still follows a space.
                            mYueHuiTime.setText(day1+" "+time1+" - "+day2+" "+time2+" " + day3+"小时" );
                            mPartTwo.setVisibility(View.VISIBLE);
                        }
                    }else{
                        mYueHuiTime.setText("");
                        mPartTwo.setVisibility(View.GONE);
                    }
                }
                // These four badge blocks are nested inside the agreed-time check, so they run
                // only when getAgreedTime is non-empty. The test against "0" is a plain string
                // compare, so "0.00" is still shown.
                if(!TextUtils.isEmpty(mBean.getRedMoney())){
                    if(!"0".equals(mBean.getRedMoney())){
                        mShangImg.setVisibility(View.VISIBLE);
                        mShangTxt.setVisibility(View.VISIBLE);
                        mShangTxt.setText(mBean.getRedMoney());
                    }
                }
                if(!TextUtils.isEmpty(mBean.getOrderMoney())){
                    if(!"0".equals(mBean.getOrderMoney())){
                        mMoneyImg.setVisibility(View.VISIBLE);
                        mMoneytxt.setVisibility(View.VISIBLE);
                        mMoneytxt.setText(mBean.getOrderMoney());
                    }
                }
                if(!TextUtils.isEmpty(mBean.getComplaintCount())){
                    if(!"0".equals(mBean.getComplaintCount())){
                        mTouImg.setVisibility(View.VISIBLE);
                        mTouTxt.setVisibility(View.VISIBLE);
                        mTouTxt.setText(mBean.getComplaintCount());
                    }
                }
                if(!TextUtils.isEmpty(mBean.getAmountPaid())){
                    if(!"0".equals(mBean.getAmountPaid())){
                        mPeiImg.setVisibility(View.VISIBLE);
                        mPeiTxt.setVisibility(View.VISIBLE);
                        mPeiTxt.setText(mBean.getAmountPaid());
                    }
                }

            }

        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getCancleMsgSuccess(List<OperateCancleOutBean> list) {
        // Only the first list entry is used; a null or empty list leaves the three fields as
        // inflated.
        if(list != null && list.size() > 0){
            OperateCancleOutBean bean = list.get(0);
            if(bean != null){
                if(!TextUtils.isEmpty(bean.getCustCancelTime())){
                    String txt1 = "申请取消时间：";
                    String txt2 = bean.getCustCancelTime();
                    // The offsets span only the value after the label: a 7-character label and a
                    // 19-character time give the range 7 to 26.
                    CommonUtils.setDifferentColorText(mContext,mTime, R.color.color_9,txt1.length(),txt1.length()+txt2.length(),txt1+txt2);
                }
            }
            if(bean != null){
                if(!TextUtils.isEmpty(bean.getCustRedressMoney())){
                    String txt1 = "赔偿金额：";
                    String txt2 = bean.getCustRedressMoney();
                    String txt3 = "元";
                    // The unit suffix is appended but left outside the range: a value of "50"
                    // gives 5 to 7 in an 8-character text.
                    CommonUtils.setDifferentColorText(mContext,mMoney, R.color.color_9,txt1.length(),txt1.length()+txt2.length(),txt1+txt2+txt3);
                }
            }
            if(bean != null){
                if(!TextUtils.isEmpty(bean.getCustCancelOpinion())){
                    mReason.setText(bean.getCustCancelOpinion());
                }
            }
        }
    }

    @Override
    public void agreeCancleSuccess() {
        // Opens the main tab screen with TabFlag 3; this screen itself is not finished here.
        mContext.startActivity(new Intent(mContext,MainTabActivity.class).putExtra("TabFlag",3));
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.chat:
                if(mBean != null){
                    // The name falls back to empty, but the chat opens only when the customer ID
                    // is present.
                    String name = "";
                    if(!TextUtils.isEmpty(mBean.getName())){
                        name = mBean.getName();
                    }else {
                        name = "";
                    }
                    if(!TextUtils.isEmpty(mBean.getCustID())){
                        String Id = mBean.getCustID();
                        RongIM.getInstance().startPrivateChat(mContext,Id,name);
                    }
                }

                break;
            case R.id.agree:
                if(mBean != null){
                    if(!TextUtils.isEmpty(mBean.getOrderID())){
                        // The outcome comes back through agreeCancleSuccess.
                        mPresenter.agreeCancle(mBean.getOrderID());
                    }
                }
                break;
        }
    }
}
