/*
 * Edits the user's occupation as text capped at 15 characters, with a live count of how many
 * remain. The starting text comes from the hosting activity's "vocation" extra, and this view
 * listens to its own EditText. saveClick sends the trimmed text back under "data" with result code
 * 4 and closes the activity.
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
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.VocationEditContract;
import com.dorvivia.yueyue.util.ViewHelper;

public class VocationEditView extends BaseView implements VocationEditContract.View, TextWatcher {
    private View mView;
    private EditText mNiChenEdit;
    private TextView mTextNum, mDes;
    private CharSequence mBeforeEdit;
    private int mEditStart;
    private int mEditEnd;
    private String mNiChenFlag;
    /**
     * Used both for trimming and for the remaining count; with 6 characters typed the counter
     * shows 15 - 6 = 9.
     */
    private final int mMaxText = 15;
    private static final int RESULT_CODE = 4;//回传的返回码

    public VocationEditView(Context pContext) {
        super(pContext);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_nichen_edit, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mNiChenEdit = (EditText) ViewHelper.findView(mView, R.id.edit);
        mTextNum = (TextView) ViewHelper.findView(mView, R.id.txt_num);
        mDes = (TextView) ViewHelper.findView(mView, R.id.des);

    }

    private void initData() {
        mDes.setText("职业可以让你找到更适合的朋友");
        mNiChenFlag = ((Activity) mContext).getIntent().getStringExtra("vocation");
        if (!TextUtils.isEmpty(mNiChenFlag)) {
            mNiChenEdit.setText(mNiChenFlag);
            // Puts the cursor after the prefilled text.
            mNiChenEdit.setSelection(mNiChenFlag.length());
        }
        // Attached after the prefill, so that first setText does not pass through the watcher; the
        // next line sets the first count directly.
        mNiChenEdit.addTextChangedListener(this);
        mTextNum.setText(mMaxText - mNiChenEdit.getText().toString().length() + "");
    }

    public void saveClick() {
        Intent mIntent = new Intent();
        mIntent.putExtra("data", mNiChenEdit.getText().toString().trim());
        ((Activity) mContext).setResult(RESULT_CODE, mIntent);
        ((Activity) mContext).finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps the text as seen before the edit, for the length check in afterTextChanged.
        mBeforeEdit = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        mEditStart = mNiChenEdit.getSelectionStart();
        mEditEnd = mNiChenEdit.getSelectionEnd();
        // Over the cap, the range from one before the selection start up to the selection end is
        // deleted and the cursor put back at the old start. For example, a 16th character typed at
        // the end with the cursor at 16 deletes range 15 to 16. Calling setText runs this watcher
        // again. At or under the cap, only the counter is updated.
        if (mBeforeEdit.length() > mMaxText) {
            s.delete(mEditStart - 1, mEditEnd);
            int tempSelection = mEditStart;
            mNiChenEdit.setText(s);
            mNiChenEdit.setSelection(tempSelection);
        } else {
            mTextNum.setText(mMaxText - mNiChenEdit.getText().toString().length() + "");
        }
    }
}
