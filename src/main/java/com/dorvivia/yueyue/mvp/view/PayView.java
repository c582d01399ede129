/*
 * Drives an order payment screen. It reads the order's type, numbers, amount, start time and
 * people count from the hosting Activity's Intent, then shows the amount and the wallet balance.
 * The user picks one of three payment rows, and checkbox listeners keep those rows mutually
 * exclusive. The pay button passes the choice to the PayPresenter, which answers through
 * refreshZfbSuccess, payByYuESuccess, updateByYuESuccess or getWalletInfoSuccess. For Alipay, the
 * presenter's order string is paid on a worker thread and the result returns through mHandler.
 * setPresenter must be called before obtainRootView, because building the view already asks the
 * presenter for the balance.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ListTwoActivity;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.PayContract;
import com.dorvivia.yueyue.mvp.presenter.PayPresenter;
import com.dorvivia.yueyue.util.PayResult;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.Map;

public class PayView extends BaseView implements PayContract.View, View.OnClickListener {

    /**
     * 支付宝支付结果的消息标识
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView mMoneyText;
    private Button mBtnPay;
    private PercentRelativeLayout mRelayZfb;
    private PercentRelativeLayout mRelayWx;
    private PercentRelativeLayout mRelayMoney;
    private CheckBox mCheckBoxZfb;
    private CheckBox mCheckBoxWx;
    private CheckBox mCheckBoxMoney;
    private View mView;
    private PayPresenter mPresenter;
    /**
     * 1 表示支付宝，2表示微信，3表示余额
     */
    private int mWhichChoose = 1;
    /**
     * 订单编号
     */
    private String mOrderNo;
    /**
     * Order kind from the Intent. '1' pays by order id and opens ListTwoActivity on success, and
     * '2' pays by order number and returns result 1 to the caller. Any other value gets no
     * follow-up after payment.
     */
    private String mType = "";
    /**
     * 订单id
     */
    private String mOrderId;
    private TextView mYuETex;
    /**
     * Amount as text from the Intent. It is shown in the labels and parsed as a double only for
     * the balance check.
     */
    private String mMoney;
    /**
     * Wallet balance text set by getWalletInfoSuccess. It stays null until that callback arrives.
     */
    private String mYuE;
    private TextView mPayTime;
    /**
     * 开始时间
     */
    private String mStartTime;
    /**
     * 人数
     */
    private String mPeopleCount;


    public PayView(Context context) {
        super(context);
    }

    public void setPresenter(PayPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_custor_pay, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mMoneyText = ViewHelper.findView(mView, R.id.money);
        mBtnPay = (Button) ViewHelper.findView(mView, R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
        mRelayZfb = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.relay_zfb);
        mYuETex = ViewHelper.findView(mView, R.id.yue_text);
        mRelayZfb.setOnClickListener(this);
        mRelayWx = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.relay_wx);
        mRelayWx.setOnClickListener(this);
        mRelayMoney = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.relay_money);
        mRelayMoney.setOnClickListener(this);
        mCheckBoxZfb = ViewHelper.findView(mView, R.id.checkbox_zfb);
        mPayTime = ViewHelper.findView(mView, R.id.pay_time);
        mCheckBoxWx = ViewHelper.findView(mView, R.id.checkbox_wx);
        mCheckBoxMoney = ViewHelper.findView(mView, R.id.checkbox_money);

        // Each listener reacts only to its box becoming checked: it records the choice and
        // unchecks the other two. Unchecking fires the others' listeners with isChecked false,
        // which do nothing, so the calls do not loop. Unchecking a box by itself leaves
        // mWhichChoose at its last value.
        mCheckBoxZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWhichChoose = 1;
                    mCheckBoxWx.setChecked(false);
                    mCheckBoxMoney.setChecked(false);
                }
            }
        });
        mCheckBoxWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWhichChoose = 2;
                    mCheckBoxZfb.setChecked(false);
                    mCheckBoxMoney.setChecked(false);
                }
            }
        });
        mCheckBoxMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWhichChoose = 3;
                    mCheckBoxZfb.setChecked(false);
                    mCheckBoxWx.setChecked(false);
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initData() {

        // The balance request is answered later in getWalletInfoSuccess, so mYuE can still be null
        // when the pay button is pressed.
        mPresenter.getWalletInfo();

        // Alipay is the default. Checking its box also runs its listener, which sets the same
        // value and clears the other boxes.
        mWhichChoose = 1;
        mCheckBoxZfb.setChecked(true);
        mCheckBoxWx.setChecked(false);
        mCheckBoxMoney.setChecked(false);
        mType = ((Activity) mContext).getIntent().getStringExtra("type");
        mOrderNo = ((Activity) mContext).getIntent().getStringExtra("orderNo");
        mOrderId = ((Activity) mContext).getIntent().getStringExtra("orderId");
        mMoney = ((Activity) mContext).getIntent().getStringExtra("money");
        mStartTime = ((Activity) mContext).getIntent().getStringExtra("starttime");
        // Read as an int with default 0 and turned into text, so a missing extra gives "0" rather
        // than an empty string.
        mPeopleCount = ((Activity) mContext).getIntent().getIntExtra("PeopleCount", 0) + "";

        // Only type '2' orders show the 15-minute payment notice.
        if (!TextUtils.isEmpty(mType) && mType.equals("2")) {
            mPayTime.setText("请在15分钟内完成支付");
        }

        if (TextUtils.isEmpty(mPeopleCount)) {
            mPeopleCount = "";
        }

        // With no amount the labels keep their layout text. For example, money "68" shows 订单金额：68元
        // and 确认支付 ¥68.
        if (!TextUtils.isEmpty(mMoney)) {
            mMoneyText.setText("订单金额：" + mMoney + "元");
            mBtnPay.setText("确认支付 ¥" + mMoney);
        }

    }

    /**
     * @param
     * @方法说明：使用支付宝支付
     * @方法名称：payZfb
     * @返回值：void
     */
    private void payZfb(final String orderInfo) {
        // 异步调用支付
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                // payV2 blocks until the payment flow ends and then returns the result map, which
                // is why this runs on its own thread.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // Posting to mHandler moves the toast and the Activity changes back to the thread
                // that created this view.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Handles only SDK_PAY_FLAG messages, which carry the PayTask result map; any other message is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功");
                        // Success routing follows mType. '1' opens ListTwoActivity with the order
                        // id, people count and start time (empty strings when absent) and closes
                        // this screen. '2' finishes with result code 1 for the caller. Other types
                        // stay on screen after the toast.
                        if ("1".equals(mType)) {
                            String OrderId = "";
                            if (!TextUtils.isEmpty(mOrderId)) {
                                OrderId = mOrderId;
                            }
                            String starttime = "";
                            if (!TextUtils.isEmpty(mStartTime)) {
                                starttime = mStartTime;
                            }
                            mContext.startActivity(new Intent(mContext, ListTwoActivity.class)
                                    .putExtra("mOrderId", OrderId)
                                    .putExtra("PeopleCount", mPeopleCount)
                                    .putExtra("time", starttime)
                            );
                            ((Activity) mContext).finish();
                        } else if ("2".equals(mType)) {
                            ((Activity) mContext).setResult(1);
                            ((Activity) mContext).finish();
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // A null start time is passed as an empty string to every presenter call.
                String startTime = "";
                if (!TextUtils.isEmpty(mStartTime)) {
                    startTime = mStartTime;
                }
                if (mWhichChoose == 1) {
                    mPresenter.getZfbData(mMoney, mOrderNo, startTime);
                } else if (mWhichChoose == 2) {

                } else if (mWhichChoose == 3) {
                    // The local check runs only when both balance and amount are non-empty.
                    // Balance "50" against amount "68" gives 50 < 68, so the toast shows and
                    // nothing is sent. If either is empty the check is skipped and the request
                    // still goes to the presenter. Non-numeric text makes parseDouble throw
                    // NumberFormatException.
                    if ("1".equals(mType)) {
                        if (!TextUtils.isEmpty(mYuE) && !TextUtils.isEmpty(mMoney)) {
                            double yue = Double.parseDouble(mYuE);
                            double money = Double.parseDouble(mMoney);
                            if (yue < money) {
                                showToast("支付失败，余额小于支付金额");
                                return;
                            }
                        }
                        // Type '1' pays by order id, while type '2' below pays by order number
                        // through updateByYuE.
                        mPresenter.payByYuE(mOrderId, startTime);
                    } else if ("2".equals(mType)) {
                        if (!TextUtils.isEmpty(mYuE) && !TextUtils.isEmpty(mMoney)) {
                            double yue = Double.parseDouble(mYuE);
                            double money = Double.parseDouble(mMoney);
                            if (yue < money) {
                                showToast("支付失败，余额小于支付金额");
                                return;
                            }
                        }
                        mPresenter.updateByYuE(mOrderNo);
                    }
                }
                break;
            case R.id.relay_zfb:
                // Tapping a row only ever checks its box, and the listener then clears the other
                // two, so a row tap always leaves exactly one box checked.
                if (!mCheckBoxZfb.isChecked()) {
                    mCheckBoxZfb.setChecked(true);
                }
                break;
            case R.id.relay_wx:
                if (!mCheckBoxWx.isChecked()) {
                    mCheckBoxWx.setChecked(true);
                }
                break;
            case R.id.relay_money:
                if (!mCheckBoxMoney.isChecked()) {
                    mCheckBoxMoney.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshZfbSuccess(String orderInfo) {
        // An empty order string from the presenter counts as failure, and no SDK call is made.
        if (!TextUtils.isEmpty(orderInfo)) {
            payZfb(orderInfo);
        } else {
            showToast("支付失败");
        }
    }

    @Override
    public void payByYuESuccess() {
        // Same hand-off as a type '1' Alipay success in mHandler: a missing id or start time
        // becomes an empty string.
        String OrderId = "";
        if (!TextUtils.isEmpty(mOrderId)) {
            OrderId = mOrderId;
        }
        String starttime = "";
        if (!TextUtils.isEmpty(mStartTime)) {
            starttime = mStartTime;
        }
        mContext.startActivity(new Intent(mContext, ListTwoActivity.class)
                .putExtra("mOrderId", OrderId)
                .putExtra("PeopleCount", mPeopleCount)
                .putExtra("time", starttime)
        );
        ((Activity) mContext).finish();
    }

    @Override
    public void updateByYuESuccess() {
        // Sets the shared WholeConfig flag before switching to MainTabActivity with TabFlag 3.
        WholeConfig.IsLoginInfoChanse = true;
        mContext.startActivity(new Intent(mContext, MainTabActivity.class)
                .putExtra("TabFlag",3)
        );
    }

    @Override
    public void getWalletInfoSuccess(String pBalance) {
        // The raw value is stored even when empty, which makes the later balance check skip. The
        // label changes only for non-empty text.
        mYuE = pBalance;
        if (!TextUtils.isEmpty(pBalance)) {
            mYuETex.setText("使用钱包余额：¥" + pBalance);
        }

    }
}
