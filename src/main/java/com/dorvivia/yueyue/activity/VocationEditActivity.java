/*
 * Shows VocationEditView under the title "职业" (occupation), with "保存" (save) as the right-hand
 * text. Tapping it calls saveClick on the view, and no presenter is created.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.view.VocationEditView;

public class VocationEditActivity extends BaseActivity {
    private VocationEditView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("职业", "保存", true);
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save action lives entirely in the view, since this activity keeps no
                // presenter.
                mView.saveClick();
            }
        });


    }

    @Override
    protected void initPresenters() {
        mView = new VocationEditView(this);
    }


}
