/*
 * Shows the wallet screen: balance, voucher balance and member level, with pull-down refresh that
 * asks the presenter for wallet data again. Level and real-name state are read from the login
 * record in WholeConfig when the root view is built. The presenter hands the figures back through
 * getWalletInfoSuccess. Recharge and withdrawal open their own screens with the last balance, and
 * withdrawal first needs real-name state 2, or it offers verification. setPresenter must be called
 * before obtainRootView, because initData calls the presenter.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.BillActivity;
import com.dorvivia.yueyue.activity.ChongZhiActivity;
import com.dorvivia.yueyue.activity.RealNameTwoActivity;
import com.dorvivia.yueyue.activity.TiXianActivity;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.WalletContract;
import com.dorvivia.yueyue.mvp.presenter.WalletPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.DialogUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WalletView extends BaseView implements WalletContract.View, View.OnClickListener {
    private View mView;
    private TextView mMoneyTxt, mLevelTxt, mDaiJinQuan;
    private PercentLinearLayout mLevelLayout;//等级
    private Button mBtn;
    private WalletPresenter mPresenter;
    //状态
    private int mRealState = -1;

    private PullToRefreshScrollView mScrollView;
    //下拉刷新
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss");
    private String mLastUpdateTime = mDateFormat2.format(new Date(System
            .currentTimeMillis()));
    private ImageView mLevelImg;
    private LoginOutBean mBean;//登录信息
    /**
     * Last balance from the presenter, passed on as the "money" extra. It is null until the first
     * success callback.
     */
    private String mMoney;//余额
    public WalletView(Context pContext) {
        super(pContext);
    }

    public void setPresenter(WalletPresenter pPresenter) {
    mPresenter = pPresenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_wallet_layout,null);
        initView();
        initData();
        initListView();
        return mView;
    }
    /**
     * Opens the bill list screen.
     */
    public void rightClick() {
        mContext.startActivity(new Intent(mContext, BillActivity.class));
    }
    private void initView(){
        mMoneyTxt = (TextView) ViewHelper.findView(mView,R.id.money_txt);
        mLevelLayout =(PercentLinearLayout) ViewHelper.findView(mView,R.id.level_layout);
        mLevelTxt = (TextView) ViewHelper.findView(mView,R.id.level_txt);
        mLevelImg = (ImageView) ViewHelper.findView(mView,R.id.level_imag);
        mBtn = (Button) ViewHelper.findView(mView,R.id.btn);
        mScrollView = (PullToRefreshScrollView) ViewHelper.findView(mView,R.id.scrollview);
        mDaiJinQuan = (TextView) ViewHelper.findView(mView,R.id.daijinquan_txt);
        // Registers this view as the click listener for three ids; onClick acts only on tixian and
        // chongzhi.
        ViewHelper.setOnClickListener(mView,R.id.btn,this);
        ViewHelper.setOnClickListener(mView,R.id.tixian,this);
        ViewHelper.setOnClickListener(mView,R.id.chongzhi,this);
    }
    private void initListView(){
        //下拉刷新
        CommonUtils.initScrollView(mScrollView,mLastUpdateTime);
        // Only pulling from the top is enabled, which is why onPullUpToRefresh is empty.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh header gets the new time before the request, and the scroll view is
                // handed to the presenter along with it.
                mLastUpdateTime = mDateFormat2.format(new Date(System
                        .currentTimeMillis()));
                CommonUtils.initScrollView(mScrollView,mLastUpdateTime);
                mPresenter.getWalletInfo(mScrollView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }
    @SuppressLint("WrongConstant")
    private void initData(){
        mBean = WholeConfig.mLoginBean;
        if (mBean!=null){
            if (!TextUtils.isEmpty(mBean.getCheckRealName())){
                mRealState = Integer.parseInt(mBean.getCheckRealName());
            }

            // Levels "1" to "7" each set drawable leve1 to leve7 and a label. Any other non-empty
            // value hides both the icon and the level row, and an empty value leaves them as the
            // layout has them. Without a login record both are hidden.
            if (!TextUtils.isEmpty(mBean.getLevelValue())){
                mLevelImg.setVisibility(View.VISIBLE);
                if ("1".equals(mBean.getLevelValue())){
                    mLevelImg.setImageResource(R.drawable.leve1);
                    mLevelTxt.setText("普通");
                }else if ("2".equals(mBean.getLevelValue())){
                    mLevelImg.setImageResource(R.drawable.leve2);
                    mLevelTxt.setText("星星");
                }else if ("3".equals(mBean.getLevelValue())){
                    mLevelImg.setImageResource(R.drawable.leve3);
                    mLevelTxt.setText("月亮");
                }else if ("4".equals(mBean.getLevelValue())){
                    mLevelImg.setImageResource(R.drawable.leve4);
                    mLevelTxt.setText("太阳");
                }else if ("5".equals(mBean.getLevelValue())){
                    mLevelImg.setImageResource(R.drawable.leve5);
                    mLevelTxt.setText("主管");
                }else if ("6".equals(mBean.getLevelValue())){
                    mLevelImg.setImageResource(R.drawable.leve6);
                    mLevelTxt.setText("经理");
                }else if ("7".equals(mBean.getLevelValue())){
                    mLevelImg.setImageResource(R.drawable.leve7);
                    mLevelTxt.setText("董事");
                }else {
                    mLevelImg.setVisibility(View.GONE);
                    mLevelLayout.setVisibility(View.GONE);
                }
            }
        }else {
            mLevelLayout.setVisibility(View.GONE);
            mLevelImg.setVisibility(View.GONE);
        }
        // The first wallet request is made here whether or not a login record exists.
        mPresenter.getWalletInfo(mScrollView);
    }

    /**
     * The balance is stored even when empty, so recharge and withdrawal receive that value. Each
     * text view is set only for a non-empty value, so "12.50" shows as "¥ 12.50".
     */
    @Override
    public void getWalletInfoSuccess(String pBalance, String pChatBalance) {
        mMoney = pBalance;
        if (!TextUtils.isEmpty(pChatBalance)){
            mDaiJinQuan.setText(pChatBalance);
        }
        if (!TextUtils.isEmpty(pBalance)){
            mMoneyTxt.setText("¥ "+pBalance);
        }
    }

    /**
     * State 2 opens withdrawal with the current balance. Any other state, including the default
     * -1, shows a dialog that cannot be cancelled from outside, with a cancel button and a button
     * to go to verification.
     */
    private void tiXian(){
        if (mRealState == 2){
            mContext.startActivity(new Intent(mContext, TiXianActivity.class).putExtra("money",mMoney));
        }else {
            final Dialog dialog = DialogUtils.showDialogNoTitle(mContext,R.layout.dialog_normal,false);
            TextView mContent = (TextView) dialog.findViewById(R.id.cotent);
            TextView mCancle = (TextView) dialog.findViewById(R.id.cancle);
            TextView mSure = (TextView) dialog.findViewById(R.id.sure);
            mContent.setText(mContext.getResources().getString(R.string.notice6));
            mCancle.setText("取消");
            mSure.setText("前往认证");
            mCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            mSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, RealNameTwoActivity.class),1);
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chongzhi://充值
                mContext.startActivity(new Intent(mContext, ChongZhiActivity.class).putExtra("money",mMoney));
                break;
            case R.id.tixian://提现
                tiXian();
                break;
        }
    }

    /**
     * A plain method, not a framework override, so the host activity must pass its results here.
     * Only request 1 with result 1 fetches the wallet again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==1&&resultCode==1){
            mPresenter.getWalletInfo(mScrollView);
        }
    }
}
