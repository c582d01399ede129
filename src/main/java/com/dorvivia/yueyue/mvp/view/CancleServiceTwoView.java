/*
 * Lets the user give a reason, with an optional amount, for cancelling the service providers
 * picked on the previous screen, and submits it through the presenter. initData reads the provider
 * ids and order id from the launching Intent, so mContext must be an Activity. The three reason
 * rows each tick one checkbox and fill the reason box with a preset text. The TextWatcher methods
 * cap the reason at mMaxText characters and keep the remaining-count label current. When the
 * presenter reports success, cancleSuccess opens MainTabActivity with TabFlag 3.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.CancleServiceTwoContract;
import com.dorvivia.yueyue.mvp.presenter.CancleServiceTwoPersenter;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.ArrayList;

public class CancleServiceTwoView extends BaseView implements CancleServiceTwoContract.View, View.OnClickListener, TextWatcher {

    private View mView;
    private EditText mEdit;

    public CancleServiceTwoView(Context context) {
        super(context);
    }

    /**
     * Must be set with setPersenter before the submit button is pressed.
     */
    private CancleServiceTwoPersenter mPersenter;
    private CheckBox mBox1, mBox2, mBox3;
    private EditText mMoney;
    /**
     * Provider ids from the "ids" extra; null when the extra is absent.
     */
    private ArrayList<String> mIds;
    private String mOrderId;

    public void setPersenter(CancleServiceTwoPersenter persenter) {
        this.mPersenter = persenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_cancle_reason, null);
        initView();
        initData();
        return mView;
    }


    private void initView() {
        ViewHelper.setOnClickListener(mView, R.id.layout_2, this);
        ViewHelper.setOnClickListener(mView, R.id.layout_3, this);
        ViewHelper.setOnClickListener(mView, R.id.layout_4, this);
        ViewHelper.setOnClickListener(mView, R.id.btn, this);
        mBox1 = (CheckBox) ViewHelper.findView(mView, R.id.checkbox1);
        mBox2 = (CheckBox) ViewHelper.findView(mView, R.id.checkbox2);
        mBox3 = (CheckBox) ViewHelper.findView(mView, R.id.checkbox3);
        mMoney = (EditText) ViewHelper.findView(mView, R.id.money);
        mEdit = (EditText) ViewHelper.findView(mView, R.id.edit);
        mTextNum = (TextView) ViewHelper.findView(mView, R.id.text_num);
        mEdit.addTextChangedListener(this);
    }

    private TextView mTextNum;
    /**
     * Maximum reason length and the denominator of the counter label, e.g. 12 typed characters
     * shows "88/100".
     */
    private final int mMaxText = 100;

    private void initData() {
        mIds = ((Activity) mContext).getIntent().getStringArrayListExtra("ids");
        mOrderId = ((Activity) mContext).getIntent().getStringExtra("orderid");
        mTextNum.setText((mMaxText - mEdit.getText().toString().length()) + "/" + mMaxText);
    }


    /**
     * Collects the form and calls the presenter. An empty amount is sent as "0" and a missing
     * order id as an empty string. The ids are joined with "|", skipping empty ones, so ["a", "",
     * "b"] becomes "a|b", and a null list gives an empty string.
     */
    private void cancleClick() {
        String money = mMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }
        String option = mEdit.getText().toString().trim();
        if (TextUtils.isEmpty(option)) {
            showToast("");
        }
        String orderid = "";
        if (!TextUtils.isEmpty(mOrderId)) {
            orderid = mOrderId;
        }
        String ids = "";
        if (mIds != null) {
            for (String id : mIds) {
                if (!TextUtils.isEmpty(id)) {
                    if (TextUtils.isEmpty(ids)) {
                        ids = id;
                    } else {
                        ids += "|" + id;
                    }
                }
            }
        }
        mPersenter.cancleOrder(orderid, ids, option, money);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // The submit only goes ahead when Utils.isFastClick() returns true.
                if (Utils.isFastClick()) {
                    cancleClick();
                }
                break;
            case R.id.layout_2:
                // The three rows act like radio buttons: the tapped row's box is ticked and the
                // other two are cleared.
                if (!mBox1.isChecked()) {
                    mBox1.setChecked(true);
                    mBox2.setChecked(false);
                    mBox3.setChecked(false);
                }
                // Replacing the text runs afterTextChanged, which refreshes the counter; the
                // cursor is then moved to the end of the preset reason.
                mEdit.setText("我的时间有变");
                mEdit.setSelection(mEdit.getText().toString().length());
                break;
            case R.id.layout_3:
                if (!mBox2.isChecked()) {
                    mBox1.setChecked(false);
                    mBox2.setChecked(true);
                    mBox3.setChecked(false);
                }
                mEdit.setText("联系不上服务者");
                mEdit.setSelection(mEdit.getText().toString().length());
                break;
            case R.id.layout_4:
                if (!mBox3.isChecked()) {
                    mBox1.setChecked(false);
                    mBox2.setChecked(false);
                    mBox3.setChecked(true);
                }
                mEdit.setText("服务者与形象不符");
                mEdit.setSelection(mEdit.getText().toString().length());
                break;
            default:
                break;
        }
    }


    private  CharSequence mBeforeEdit;
    private  int mEditStart;
    private  int mEditEnd;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Stores the text passed before each change for the length check in afterTextChanged.
        mBeforeEdit = charSequence;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    // keeps the reason within mMaxText characters and updates the remaining count
    @Override
    public void afterTextChanged(Editable editable) {
        // The cursor position after the edit decides which character is removed when the limit is
        // exceeded.
        mEditStart = mEdit.getSelectionStart();
        mEditEnd = mEdit.getSelectionEnd();
        if (mBeforeEdit.length() > mMaxText) {
            // Removes the character just before the cursor, sets the text back and restores the
            // cursor; setting the text runs this watcher again.
            editable.delete(mEditStart - 1, mEditEnd);
            int tempSelection = mEditStart;
            mEdit.setText(editable);
            mEdit.setSelection(tempSelection);
        } else {
            mTextNum.setText((mMaxText - mEdit.getText().toString().length()) + "/" + mMaxText);
        }
    }

    @Override
    public void cancleSuccess() {
        // After a successful cancellation, returns to the main screen with TabFlag 3.
        mContext.startActivity(new Intent(mContext, MainTabActivity.class).putExtra("TabFlag", 3));
    }
}
