/*
 * Shows one upgrade level passed in by the list screen and lets the user pay for it. initData
 * reads the bean and shared text from the launching Intent, disables the pay button when the
 * logged-in user's level is already at or above the offered level, and fills image, price and
 * description. Tapping the button asks the presenter to place an order; the presenter reports the
 * order number through refreshZfbSuccess, which starts PayActivity for a result. paySuccess then
 * disables the button and raises the flag that makes the list screen reload.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.PayActivity;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.bean.UpdateOnBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.UpdateDetailContract;
import com.dorvivia.yueyue.mvp.presenter.UpdateDetailPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.squareup.picasso.Picasso;

/**
 * 升级详情
 */

public class UpdateDetailView extends BaseView implements UpdateDetailContract.View,View.OnClickListener {
    private View mView;
    private Button mButton;
    private UpdateDetailPresenter mPresenter;
    private UpdateOnBean mBean;
    private LoginOutBean mLoginBean;
    private ImageView mImag;
    private TextView mMoney ,mYuan ,mText1,mText3;
    private String mStr;
    /**
     * Stays empty when the bean has no money, so PayActivity then receives an empty amount.
     */
    private String mMoneyStr ="";
    public UpdateDetailView(Context context) {
        super(context);
    }

    public void setPresenter(UpdateDetailPresenter mPresenter) {

        this.mPresenter = mPresenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_update_detail,null);
        initView();
        initData();
        return mView;
    }
    private void initView(){
        mImag = (ImageView) ViewHelper.findView(mView,R.id.img);
        mMoney = (TextView) ViewHelper.findView(mView,R.id.money);
        mYuan = (TextView) ViewHelper.findView(mView,R.id.yuan);
        mText1 = (TextView) ViewHelper.findView(mView,R.id.text1);
        mText3 = (TextView) ViewHelper.findView(mView,R.id.text3);
        mButton = (Button) ViewHelper.findView(mView,R.id.btn);
        ViewHelper.setOnClickListener(mView,R.id.btn,this);
    }
    private void initData(){
        // The context must be the Activity launched with the "data" and "str" extras; without a
        // bean the screen keeps its layout defaults and onClick ignores the button.
        mBean = (UpdateOnBean) ((Activity)mContext).getIntent().getSerializableExtra("data");
        mStr = ((Activity)mContext).getIntent().getStringExtra("str");
        if(mBean==null){return;}
        mLoginBean = WholeConfig.mLoginBean;
        if(mLoginBean!=null && !TextUtils.isEmpty(mLoginBean.getLevelValue())){
            // Levels compare as integers, e.g. user level "3" against offered "2" disables the
            // button while "2" against "3" leaves it payable; parseInt throws on non-numeric text.
            int mylevel = Integer.parseInt(mLoginBean.getLevelValue()) ; // 我等级
            if(!TextUtils.isEmpty(mBean.getLevelValue())){
                int goodslevel = Integer.parseInt(mBean.getLevelValue()); // 当前升级的等级
                if(mylevel>=goodslevel){
                    mButton.setClickable(false);
                    mButton.setEnabled(false);
                    mButton.setBackgroundResource(R.drawable.shap_btn);
                }
            }
        }
        if(!TextUtils.isEmpty(mBean.getImageUrl())){
            CommonUtils.clearPissoCach(mContext,mBean.getImageUrl());
            // Picasso shows default_update if the image fails to load.
            Picasso.with(mContext).load(mBean.getImageUrl()).error(R.drawable.default_update).into(mImag);
        }
        if(!TextUtils.isEmpty(mBean.getMoney())){
            mMoneyStr = mBean.getMoney();
            mMoney.setText(mBean.getMoney());
            mYuan.setText("元");
            // A money value of "98" labels the button 支付98元.
            mButton.setText("支付"+mBean.getMoney()+"元");
        }
        if(!TextUtils.isEmpty(mBean.getText1())){
            mText1.setText(mBean.getText1());
        }
        // Joins text2 and the list screen's shared text, e.g. "A" and "B" give "A\nB"; with only
        // the shared text there is no leading newline.
        String mStrFlg ="";
        if(!TextUtils.isEmpty(mBean.getText2())){
            mStrFlg = mBean.getText2()+"\n";
        }
        if(!TextUtils.isEmpty(mStr)){
            mStrFlg = mStrFlg + mStr;

        }
        mText3.setText(mStrFlg);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn:
                if(mBean == null || TextUtils.isEmpty(mBean.getMoney())){return;}
                // The type "2" sent with the order matches the "type" extra later given to
                // PayActivity.
                mPresenter.order(mBean.getMoney(), "2");
                break;
        }
    }
    /**
     * Disables the button exactly as the level check does and raises the flag that
     * UpDateView.onResume consumes.
     */
    public void paySuccess(){
        WholeConfig.ISUPDATEPAYSUCCESS = true;
        mButton.setClickable(false);
        mButton.setEnabled(false);
        mButton.setBackgroundResource(R.drawable.shap_btn);
    }

    @Override
    public void refreshZfbSuccess(String str) {
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("type","2");
        intent.putExtra("orderNo",str);
        intent.putExtra("money",mMoneyStr);
        intent.putExtra("title","升级");
        ((Activity)mContext).startActivityForResult(intent,1);
    }
}
