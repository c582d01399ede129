/*
 * Builds a nickname editing screen whose root view is inflated, wired to its edit box and counter,
 * and pre-filled from the launching Activity's "nichen" extra. It watches its own text, trimming
 * input beyond 15 characters and showing how many remain. saveClick returns the trimmed text under
 * "data" with result code 3 and closes the Activity. mContext must be an Activity, since it is
 * cast for each of these calls.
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
import com.dorvivia.yueyue.mvp.contract.NiChenEditContract;
import com.dorvivia.yueyue.util.ViewHelper;

/**
 * 昵称编辑页面
 */
public class NiChenEditView extends BaseView implements NiChenEditContract.View, TextWatcher{

	
	/** 编辑文本 */
	private EditText mNiChenEdit ;

	
	/**
	 * Cap shared by the counter and the trimming logic.
	 */
	private final int mMaxText = 15 ;
	/** 剩余可以输入多少 */
	private TextView mTextNum ; 
	
	/** 昵称Flag */
	private String mNiChenFlag ;


	private View mView ;
	
	private final int RESULT_CODE = 3 ;
	
	public NiChenEditView(Context context) {
		super(context);
	}

	@Override
	public View obtainRootView() {
		// initView must run before initData, which uses the views it finds.
		mView = LayoutInflater.from(mContext).inflate(R.layout.activity_nichen_edit, null) ;
		initView() ;
		initData() ;
		return mView ;
	}
	
	/**
	 * 加载页面
	 */
	private void initView(){
		mNiChenEdit = (EditText) ViewHelper.findView(mView, R.id.edit) ;
		mTextNum = (TextView) ViewHelper.findView(mView, R.id.txt_num) ;
	}
	
	/**
	 * 加载数据
	 */
	private void initData(){
		mNiChenFlag = ((Activity) mContext).getIntent().getStringExtra("nichen") ;
		if( ! TextUtils.isEmpty(mNiChenFlag) ){
			mNiChenEdit.setText(mNiChenFlag) ;
			// Places the cursor after the pre-filled text.
			mNiChenEdit.setSelection(mNiChenFlag.length()) ;
		}
		// The listener is added after pre-filling, so that setText does not pass through
		// afterTextChanged.
		mNiChenEdit.addTextChangedListener(this) ;
		// A 5-character prefill, for example, shows 10.
		mTextNum.setText((mMaxText-mNiChenEdit.getText().toString().length())+"") ;
	}
	
	
	/**
	 * 保存
	 */
	public void saveClick(){
		Intent intent = new Intent() ;
		intent.putExtra("data", mNiChenEdit.getText().toString().trim()) ;
		((Activity)mContext).setResult(RESULT_CODE, intent) ;
		((Activity)mContext).finish() ;
	}
	
	
	private int mEditStart ;
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Cursor position that the overflow is cut back from.
		mEditStart = mNiChenEdit.getSelectionStart();
        
        // This compares the new text against the limit.
        if( editable.length() > mMaxText ){
        	// Deletes all excess characters just before the cursor, never starting below 0.
        	int excess = editable.length() - mMaxText;
        	// With 17 characters and the cursor at 17, excess is 2 and from is 15, so the last two
        	// characters go.
        	int from = Math.max(0, mEditStart - excess);
        	editable.delete(from, from + excess);
            // Setting the text fires afterTextChanged again, and the shortened text then takes the
            // else branch, which refreshes the counter.
            mNiChenEdit.setText(editable);
            mNiChenEdit.setSelection(from);
        }else{
        	mTextNum.setText((mMaxText-mNiChenEdit.getText().toString().length())+"") ;
        }
	}
}
