/*
 * Withdrawal form: it reads the available balance from the launching intent's "money" extra and
 * shows the bank name with the last four card digits from the global login bean. It checks the
 * typed amount against that balance before handing it to the presenter. When the presenter reports
 * success through tiXianSuccess, it opens the result screen with the bank, the suffix and the
 * typed amount, then finishes this activity.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.TiXianResultActivity;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.TiXianContract;
import com.dorvivia.yueyue.mvp.presenter.TiXianPresenter;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

public class TiXianView extends BaseView implements TiXianContract.View,View.OnClickListener{
    private View mView;
    private TiXianPresenter mPresenter;
    private TextView mBank;
    private EditText mMoney;
    private LoginOutBean mBean;
    /**
     * Stays -1 when there is no "money" extra; then any amount above -1, such as 10, fails the
     * balance check in tiXian.
     */
    private double mMoneyStr = -1;
    private String mBankName;
    private String mCarNuber;
    public TiXianView(Context context) {
        super(context);
    }

    public void setPresenter(TiXianPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_tixian_one, null);
        initView();
        initData();
        return mView;
    }
    private void initView(){
        mBank = (TextView) ViewHelper.findView(mView,R.id.text2);
        mMoney = (EditText) ViewHelper.findView(mView,R.id.money);
        ViewHelper.setOnClickListener(mView,R.id.btn,this);
    }
    private void initData(){
        String moneyflag = ((Activity)mContext).getIntent().getStringExtra("money");
        if(!TextUtils.isEmpty(moneyflag))
        {
            // A non-numeric extra makes Double.parseDouble throw here, because this call is
            // outside any try.
            mMoneyStr = Double.parseDouble(moneyflag);
        }
        mBean = WholeConfig.mLoginBean;
        if(mBean!=null&&!TextUtils.isEmpty(mBean.getBankName()))
        {
            String name = mBean.getBankName();
            mBankName = mBean.getBankName();
            // Show only the last four digits of the card number
            if(!TextUtils.isEmpty(mBean.getCardNo())&&mBean.getCardNo().length()>4) {
                // Keeps the last four characters: "123456789" gives "6789", shown as "Bank（6789）".
                // Numbers of four or fewer characters show the name alone and leave mCarNuber
                // null.
                String carNum = mBean.getCardNo().substring(mBean.getCardNo().length()-4,mBean.getCardNo().length());
                mCarNuber = carNum;
                name = name + "（" + carNum + "）";
            }
            mBank.setText(name);
        }
    }
    /**
     * Rejects empty or non-numeric input with the same prompt, then any amount above the balance;
     * the trimmed string, not the parsed double, goes to the presenter, and amounts of zero or
     * below pass these checks.
     */
    public  void tiXian(){
        String moneyflag = mMoney.getText().toString().trim();
        if(TextUtils.isEmpty(moneyflag))
        {
            showToast("请输入提现金额");
            return;
        }
        double moneywant;
        try {
            moneywant = Double.parseDouble(moneyflag);
        } catch (NumberFormatException e) {
            showToast("请输入提现金额");
            return;
        }
        // An amount equal to the balance is allowed, since only a strictly larger one is rejected.
        if(moneywant > mMoneyStr)
        {
            showToast("提现金额不能大于余额");
            return;
        }
        mPresenter.tiXian(moneyflag);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // The withdrawal starts only when Utils.isFastClick() returns true.
                if(Utils.isFastClick()){
                    tiXian();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void tiXianSuccess() {
        String bank = "";
        if(!TextUtils.isEmpty(mBankName))
        {
            bank = mBankName;
        }
        String carnum = "";
        if(!TextUtils.isEmpty(mCarNuber))
        {
            carnum = mCarNuber;
        }
        // Re-reads the field rather than a stored value, so the result shows whatever the field
        // holds when the callback arrives.
        String moneyflag = mMoney.getText().toString().trim();
        mContext.startActivity(new Intent(mContext,TiXianResultActivity.class).putExtra("bank",bank).putExtra("carnum",carnum).putExtra("money",moneyflag));
        ((Activity)mContext).finish();
    }
}
