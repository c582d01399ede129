/*
 * Shows the screen built by ShangView, with ShangPresenter and ShangModel connected to it in
 * initPresenters. No title is set, and no lifecycle or result callbacks are forwarded.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.ShangModel;
import com.dorvivia.yueyue.mvp.presenter.ShangPresenter;
import com.dorvivia.yueyue.mvp.view.ShangView;

public class ShangActivity extends BaseActivity {

    private ShangView mView;
    private ShangPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
    }

    @Override
    protected void initPresenters() {
        mView = new ShangView(this);
        mPresenter = new ShangPresenter();
        // The presenter receives this activity as its context before the view and model are
        // attached.
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ShangModel());
    }

}
