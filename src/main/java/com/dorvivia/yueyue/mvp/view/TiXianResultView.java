/*
 * Shows the result of a withdrawal by reading the bank name, card suffix and amount from the
 * extras of the launching intent and writing them into text views. obtainRootView inflates, binds
 * and fills in that order, and mContext must be an Activity, because getIntent is called on it.
 * The button opens MainTabActivity with TabFlag 3.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.TiXianResultContract;
import com.dorvivia.yueyue.mvp.presenter.TiXianResultPresenter;
import com.dorvivia.yueyue.util.ViewHelper;

public class TiXianResultView extends BaseView implements TiXianResultContract.View,View.OnClickListener {
    private View mView;
    private TiXianResultPresenter mPresenter;
    private TextView mBankTxt;
    private TextView mMoneyTxt;
    private TextView mShouXuFei;
    private String mBank;
    private String mCarNum;
    private String mMoney;
    public TiXianResultView(Context context) {
        super(context);
    }

    public void setPresenter(TiXianResultPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_tixian_result, null);
        initView();
        initData();
        return mView;
    }
    private void initView(){
        mBankTxt = (TextView) ViewHelper.findView(mView,R.id.txt_1);
        mMoneyTxt = (TextView) ViewHelper.findView(mView,R.id.txt_2);
        mShouXuFei = (TextView) ViewHelper.findView(mView,R.id.txt_3);
        ViewHelper.setOnClickListener(mView,R.id.btn,this);
    }
    private void initData(){
        // The extras "bank", "carnum" and "money" are the ones TiXianView.tiXianSuccess puts into
        // this intent.
        mBank = ((Activity)mContext).getIntent().getStringExtra("bank");
        mCarNum = ((Activity)mContext).getIntent().getStringExtra("carnum");
        mMoney = ((Activity)mContext).getIntent().getStringExtra("money");
        String banktxt = "";
        if(!TextUtils.isEmpty(mBank))
        {
            banktxt = mBank;
        }
        // When a card suffix is present, it replaces the bank-only text and joins mBank directly:
        // bank "X" with suffix "6789" gives "X 尾号6789".
        if(!TextUtils.isEmpty(mCarNum))
        {
            banktxt = mBank+" 尾号"+mCarNum;
        }
        mBankTxt.setText(banktxt);
        // The amount gets a ¥ prefix; with no amount, the text view keeps its layout text.
        if(!TextUtils.isEmpty(mMoney)) {
            mMoneyTxt.setText("¥" + mMoney);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // Starts MainTabActivity with TabFlag 3; this activity is not finished here.
                mContext.startActivity(new Intent(mContext, MainTabActivity.class).putExtra("TabFlag",3));
                break;
            default:
                break;
        }
    }
}
