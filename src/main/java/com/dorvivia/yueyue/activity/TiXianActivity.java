/*
 * Shows the screen built by TiXianView under the title "提现" (withdraw cash), with empty right-hand
 * title text. TiXianPresenter and TiXianModel are connected to the view in initPresenters.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.TiXianModel;
import com.dorvivia.yueyue.mvp.presenter.TiXianPresenter;
import com.dorvivia.yueyue.mvp.view.TiXianView;

public class TiXianActivity extends BaseActivity {
    private TiXianPresenter mPresenter;
    private TiXianView mView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView is set only in initPresenters, so super.onCreate must already have run it for this
        // call to succeed.
        setContentView(mView.obtainRootView());
        setTitle("提现","",true);


    }
    @Override
    protected void initPresenters() {
        mView = new  TiXianView(this);
        mPresenter = new TiXianPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new TiXianModel());
    }
}
