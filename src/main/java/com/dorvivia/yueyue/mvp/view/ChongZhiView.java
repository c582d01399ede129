/*
 * Drives a recharge screen made of a grid of six fixed amounts (one selected at a time), two
 * mutually exclusive payment checkboxes, a balance label and an Alipay payment chain. The chain
 * goes: the button calls ZhiFuClick, which calls getZfbData; the presenter answers through
 * refreshZfbSuccess, which calls getOrderStr; getOrderStrSuccess then calls payZfb. payZfb runs
 * the Alipay PayTask on a worker thread and posts the result to mHandler, which shows a toast and
 * closes the activity on success. The balance comes from the "money" intent extra, or from the
 * presenter when that extra is empty.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.adapter.ChongzhiGridAdapter;
import com.dorvivia.yueyue.bean.GridViewBean;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ChongZhiContract;
import com.dorvivia.yueyue.mvp.presenter.ChongZhiPresenter;
import com.dorvivia.yueyue.util.PayResult;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChongZhiView extends BaseView implements ChongZhiContract.View, View.OnClickListener {
    private View mView;
    private ChongZhiPresenter mPresenter;
    private GridView mGridView;
    private Button mBtn;
    /**
     * Holds one GridViewBean per amount label; exactly one has its select flag set, and its index
     * is mSelectPosition.
     */
    private List<GridViewBean> mListUse;
    private List<String> mList;
    private ChongzhiGridAdapter mAdapter;
    /**
     * Index 0 to 5 of the chosen amount; ZhiFuClick and refreshZfbSuccess map it to the same
     * amount string.
     */
    private int mSelectPosition = 0;
    private CheckBox mZfbChexkBox, mWxChexkBox;
    /**
     * Set to 1 when the zfb checkbox becomes checked and to 2 when the wx one does; it changes
     * only in the checkbox listeners.
     */
    private int mWhichChoose = 1;
    /**
     * The what code that marks an Alipay result message for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView mMoneyTxt;
    private String mMoney;

    public ChongZhiView(Context paramContext) {
        super(paramContext);
    }

    public void setPresenter(ChongZhiPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_chongzhi_layout, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mGridView = (GridView) ViewHelper.findView(mView, R.id.gridview);
        ViewHelper.setOnClickListener(mView, R.id.relay_zfb, this);
        ViewHelper.setOnClickListener(mView, R.id.relay_wx, this);
        mZfbChexkBox = (CheckBox) ViewHelper.findView(mView, R.id.checkbox_zfb);
        mWxChexkBox = (CheckBox) ViewHelper.findView(mView, R.id.checkbox_wx);
        mMoneyTxt = (TextView) ViewHelper.findView(mView, R.id.money);
        mBtn = (Button) ViewHelper.findView(mView, R.id.btn);
        ViewHelper.setOnClickListener(mView, R.id.btn, this);
        // Alipay starts checked, which matches mWhichChoose's initial value of 1.
        mZfbChexkBox.setChecked(true);
        mZfbChexkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a change to checked acts. It unchecks the other box, whose listener then
                // sees false and does nothing, so the two listeners do not call each other in a
                // loop.
                if (b) {
                    mWhichChoose = 1;
                    mWxChexkBox.setChecked(false);

                }
            }
        });

        mWxChexkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mWhichChoose = 2;
                    mZfbChexkBox.setChecked(false);

                }
            }
        });
    }

    private void initData() {
        // A balance passed in the intent is shown directly; without one, the presenter fetches it
        // and getWalletInfoSuccess fills the label.
        mMoney=((Activity)mContext).getIntent().getStringExtra("money");
        if(!TextUtils.isEmpty(mMoney)){
            mMoneyTxt.setText("¥" + mMoney);
        }else {
            mPresenter.getWalletInfo();
        }

        mListUse = new ArrayList<>();
        mList = new ArrayList<>();
        mList.add("¥30");
        mList.add("¥50");
        mList.add("¥100");
        mList.add("¥200");
        mList.add("¥300");
        mList.add("¥500");
        // The first amount starts selected, matching mSelectPosition's initial value of 0.
        for (int i = 0; i < mList.size(); i++) {
            GridViewBean gridViewBean;
            if (i == 0) {
                gridViewBean = new GridViewBean(mList.get(i), true);
            } else {
                gridViewBean = new GridViewBean(mList.get(i), false);
            }

            mListUse.add(gridViewBean);
        }
        // For example, the button reads 确认支付¥30 when the screen opens.
        mBtn.setText("确认支付" + mListUse.get(mSelectPosition).getName());
        mAdapter = new ChongzhiGridAdapter(mContext, mListUse);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mSelectPosition = i;
                // Tapping the already selected cell skips the loop and the adapter refresh, but
                // the button text is still rewritten.
                if (!mListUse.get(i).isSelect()) {
                    for (int j = 0; j < mListUse.size(); j++) {
                        if (j == i) {
                            mListUse.get(j).setSelect(true);
                        } else {
                            mListUse.get(j).setSelect(false);
                        }
                    }
                    mAdapter.setData(mListUse);
                }
                mBtn.setText("确认支付" + mListUse.get(mSelectPosition).getName());

            }
        });

    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates this
     * view, so the pay result is handled there rather than on payZfb's worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("WrongConstant")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that PayTask.payV2 returned.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("充值成功");
                        ((Activity)mContext).finish();
                    } else {
                        showToast("充值失败");
                    }
                    break;
                }
            }
        }
    };

    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    private void payZfb(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // back through mHandler with what set to SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * First step of the payment chain: the selected index becomes an amount without the ¥ sign
     * (index 2 gives "100"), and that amount goes to getZfbData.
     */
    private void ZhiFuClick() {
        String mJinE = "";
        if (mSelectPosition == 0) {
            mJinE = "30";
        } else if (mSelectPosition == 1) {
            mJinE = "50";
        } else if (mSelectPosition == 2) {
            mJinE = "100";
        } else if (mSelectPosition == 3) {
            mJinE = "200";
        } else if (mSelectPosition == 4) {
            mJinE = "300";
        } else if (mSelectPosition == 5) {
            mJinE = "500";
        }

        // An index outside 0 to 5 leaves the amount empty, and nothing is sent.
        if (!TextUtils.isEmpty(mJinE)) {
            mPresenter.getZfbData(mJinE, "1");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                ZhiFuClick();
                break;
            case R.id.relay_wx:
                // Tapping a row can only check its box; the checkbox listener then clears the
                // other box.
                if (!mWxChexkBox.isChecked()) {
                    mWxChexkBox.setChecked(true);
                }
                break;
            case R.id.relay_zfb:
                if (!mZfbChexkBox.isChecked()) {
                    mZfbChexkBox.setChecked(true);
                }
                break;
        }
    }

    /**
     * Second step: a non-empty string from the presenter is sent with the amount to getOrderStr,
     * while an empty one ends the chain with a failure toast.
     */
    @Override
    public void refreshZfbSuccess(String string) {
        if (!TextUtils.isEmpty(string)) {
            // Same index-to-amount mapping as ZhiFuClick, so both steps send the same amount for
            // one selection.
            String mJinE = "";
            if (mSelectPosition == 0) {
                mJinE = "30";
            } else if (mSelectPosition == 1) {
                mJinE = "50";
            } else if (mSelectPosition == 2) {
                mJinE = "100";
            } else if (mSelectPosition == 3) {
                mJinE = "200";
            } else if (mSelectPosition == 4) {
                mJinE = "300";
            } else if (mSelectPosition == 5) {
                mJinE = "500";
            }
            mPresenter.getOrderStr(mJinE, string);
        } else {
            showToast("充值失败");
        }
    }

    /**
     * Third step: a non-empty order string starts the Alipay flow, while an empty one shows a
     * payment-failure toast.
     */
    @Override
    public void getOrderStrSuccess(String string) {
        if (!TextUtils.isEmpty(string)) {
            payZfb(string);
        } else {
            showToast("支付失败");
        }
    }

    @Override
    public void getWalletInfoSuccess(String pBalance) {
        // mMoney is replaced even when the value is empty, but the label changes only for a
        // non-empty balance.
        mMoney=pBalance;
        if(!TextUtils.isEmpty(pBalance)){
            mMoneyTxt.setText("¥" + pBalance);
        }
    }
}
