/*
 * Bank card step of identity verification. Besides the MVP wiring, it takes the branch picked on
 * the branch search page and passes its code and name to the view.
 */
package com.dorvivia.yueyue.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.RealNameTwoModel;
import com.dorvivia.yueyue.mvp.presenter.RealNameTwoPresenter;
import com.dorvivia.yueyue.mvp.view.RealNameTwoView;

/**
 * 实名认证: 银行卡信息
 */
public class RealNameTwoActivity extends BaseActivity {
    private RealNameTwoPresenter mPresenter;
    private RealNameTwoView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("实名认证", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new RealNameTwoView(this);
        mPresenter = new RealNameTwoPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new RealNameTwoModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 开户支行(BankPartActivity)返回 code/name
        if (requestCode == 1 && resultCode == 1 && data != null) {
            // Only request and result code 1 with a non-null intent count; a back press from the
            // branch page leaves the current branch unchanged.
            mView.setBranchInfo(data.getStringExtra("code"), data.getStringExtra("name"));
        }
    }
}
