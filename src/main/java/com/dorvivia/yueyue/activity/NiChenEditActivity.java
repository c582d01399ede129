/*
 * Shows the nickname-editing view inside BaseActivity's titled frame and sends taps on the right
 * title button to NiChenEditView.saveClick. mView is assigned only in initPresenters, which must
 * run within super.onCreate because onCreate uses mView right after it.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.view.NiChenEditView;

public class NiChenEditActivity extends BaseActivity {

    private NiChenEditView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("修改昵称","保存",true);
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.saveClick();
            }
        });
    }

    @Override
    protected void initPresenters() {
        mView = new NiChenEditView(this);
    }
}
