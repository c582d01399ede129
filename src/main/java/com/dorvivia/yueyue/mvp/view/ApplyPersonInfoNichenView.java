/*
 * Edits one text value that the host ApplyPersonInfoNichenActivity passes in under the "qianming"
 * extra, and shows a live "count/50" counter. The watcher splits its work: onTextChanged stores
 * the current text and afterTextChanged, which TextWatcher always calls after it, reads that text
 * to update the counter. SureClick puts the edited text into the activity's result.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ApplyPersonInfoNichenActivity;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ApplyPersonInfoNichenContract;
import com.dorvivia.yueyue.mvp.presenter.ApplyPersonInfoNichenPresenter;
import com.dorvivia.yueyue.util.ViewHelper;

public class ApplyPersonInfoNichenView extends BaseView implements ApplyPersonInfoNichenContract.View,TextWatcher {

    private View mView;
    /**
     * Limit shown in the counter; the code here only displays it and does not cut longer input.
     */
    private  final int MAX_TEXT_NUM = 50;
    private ApplyPersonInfoNichenPresenter mPresenter;
    private EditText mNichenEdit;
    private TextView mTextNum;
    private CharSequence mCharSequence;


    public ApplyPersonInfoNichenView(Context context) {
        super(context);
    }

    public void setPresenter(ApplyPersonInfoNichenPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_personnc_layout,null);
        initView();
        initData();
        return mView;
    }


    public void SureClick() {
        Intent mIntent = new Intent();
        // The text is stored under "Result_ApplyStr_key" with result code 5; the activity is not
        // finished here.
        mIntent.putExtra("Result_ApplyStr_key",mNichenEdit.getText().toString());
        ((ApplyPersonInfoNichenActivity)mContext).setResult(5,mIntent);
    }


    private void initView() {
        mTextNum = (TextView) ViewHelper.findView(mView,R.id.txt_num);
        mNichenEdit = (EditText) ViewHelper.findView(mView,R.id.nichen_edit);

    }

    private void initData() {
        // The watcher is added before setText, so setting the initial text also runs the watcher
        // callbacks.
        mNichenEdit.addTextChangedListener(this);

        String mQianming = ((ApplyPersonInfoNichenActivity)mContext).getIntent().getStringExtra("qianming");
        mNichenEdit.setText(mQianming);
        // Puts the cursor after the last character of the initial text.
        mNichenEdit.setSelection(mQianming.length());
        // For example, an initial text of 12 characters shows "12/50".
        mTextNum.setText(""+mQianming.length()+"/"+MAX_TEXT_NUM);
    }




    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Kept for afterTextChanged, which gets only the Editable and reads the length from this
        // field.
        mCharSequence = charSequence;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // At 50 characters or fewer the counter follows the text, so "12/50" becomes "13/50". Past
        // 50 it keeps its last value, for example "50/50" while 51 characters are shown.
        if(mCharSequence.length()<=MAX_TEXT_NUM){
            mTextNum.setText(""+mCharSequence.length()+"/"+MAX_TEXT_NUM);
        }
    }
}
