/*
 * Shows WalletView under the title "钱包" (wallet), with "明细" (details) on the right. That
 * right-title tap goes to the view's rightClick, and WalletPresenter and WalletModel are linked in
 * initPresenters. All activity results are passed on to the view.
 */
package com.dorvivia.yueyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.WalletModel;
import com.dorvivia.yueyue.mvp.presenter.WalletPresenter;
import com.dorvivia.yueyue.mvp.view.WalletView;

public class WalletActivity extends BaseActivity {
    /**
     * Both fields are package-private, unlike the private fields in the other activities.
     */
    WalletView mView;
    WalletPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("钱包", "明细", true);
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No Utils.isFastClick() check applies here, so each tap on "明细" reaches
                // rightClick.
                mView.rightClick();
            }
        });
    }

    @Override
    protected void initPresenters() {
        mView = new WalletView(this);
        mPresenter = new WalletPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new WalletModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, goes to the view after the base
        // class; this activity does no filtering of its own.
        mView.onActivityResult(requestCode, resultCode, data);
    }
}
