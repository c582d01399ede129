/*
 * Runs the reward screen: a message box capped at Max_Text characters with a counter, an amount
 * field, and buttons to send, top up or go back. The order and recipient IDs come from the
 * launching Intent's "pOrderID" and "pRewordCustID" extras. shang() checks the amount, the
 * message, the order ID and the recipient ID in that order, then passes them to the presenter.
 * shangSuccess closes the screen.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ChongZhiActivity;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ShangContract;
import com.dorvivia.yueyue.mvp.presenter.ShangPresenter;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

public class ShangView extends BaseView implements ShangContract.View, TextWatcher, View.OnClickListener {

    private View mView;
    private EditText mEditText;
    private TextView mNumTxt;
    /**
     * Message limit, enforced in afterTextChanged and shown as "n/20".
     */
    private int Max_Text = 20;
    private int mEditStart, mEditEnd;
    private CharSequence mBeforeEdit;
    private EditText mMoney;
    private String mCustorId;
    private ShangPresenter mPresenter;
    private String mOrderId;


    public ShangView(Context context) {
        super(context);
    }

    public void setPresenter(ShangPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_shang_layout, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        ViewHelper.setOnClickListener(mView, R.id.return_txt, this);
        mEditText = ViewHelper.findView(mView, R.id.edit);
        mEditText.addTextChangedListener(this);
        mNumTxt = ViewHelper.findView(mView, R.id.num_text);
        mMoney = ViewHelper.findView(mView, R.id.money);
        ViewHelper.setOnClickListener(mView, R.id.shang_btn, this);
        ViewHelper.setOnClickListener(mView, R.id.chongzhi, this);
    }

    private void initData() {
        mNumTxt.setText("0/" + Max_Text);
        // getStringExtra gives null for a missing extra; shang() then refuses with a failure toast
        // instead of calling the presenter. The cast requires an Activity context.
        mCustorId = ((Activity) mContext).getIntent().getStringExtra("pRewordCustID");
        mOrderId = ((Activity) mContext).getIntent().getStringExtra("pOrderID");
    }

    public void shang() {
        String money = mMoney.getText().toString().trim();
        String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入打赏金额");
        } else {
            // Text that is not a number, such as ".", is refused like an empty amount. Zero and
            // negative amounts are refused.
            double amount;
            try {
                amount = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                showToast("请输入打赏金额");
                return;
            }
            if (amount <= 0) {
                showToast("打赏金额不能少于0");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                showToast("请输入打赏内容");
            } else {
                if (TextUtils.isEmpty(mOrderId)) {
                    showToast("打赏失败");
                } else {
                    if (TextUtils.isEmpty(mCustorId)) {
                        showToast("打赏失败");
                    } else {
                        // The amount is passed on as the trimmed text, not the parsed number, so
                        // "5.50" is sent as "5.50".
                        mPresenter.shang(mOrderId, mCustorId, money, content);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shang_btn:
                // shang() runs only when Utils.isFastClick() returns true for this click.
                if (Utils.isFastClick()) {
                    shang();
                }
                break;
            case R.id.chongzhi:
                mContext.startActivity(new Intent(mContext, ChongZhiActivity.class));
                break;
            case R.id.return_txt:
                ((Activity) mContext).finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps the pre-edit text for the length check in afterTextChanged.
        mBeforeEdit = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        mEditStart = mEditText.getSelectionStart();
        mEditEnd = mEditText.getSelectionEnd();
        // Over 20 characters, the character before the cursor is deleted and the cursor restored;
        // otherwise only the counter is updated.
        if (mBeforeEdit.length() > Max_Text) {
            s.delete(mEditStart - 1, mEditEnd);
            int tempSelection = mEditStart;
            mEditText.setText(s);
            mEditText.setSelection(tempSelection);
        } else {
            mNumTxt.setText(s.length() + "/" + Max_Text);
        }
    }

    /**
     * Closes the screen once the presenter reports that the reward went through.
     */
    @Override
    public void shangSuccess() {
        ((Activity) mContext).finish();
    }
}
