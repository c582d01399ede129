/*
 * Shows WhatDoView under the title "做什么" (what to do), with WhatDoPresenter and WhatDoModel linked
 * in initPresenters.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.WhatDoModel;
import com.dorvivia.yueyue.mvp.presenter.WhatDoPresenter;
import com.dorvivia.yueyue.mvp.view.WhatDoView;

public class WhatDoActivity extends BaseActivity {
    WhatDoView mView;
    WhatDoPresenter mPresenter;

    @Override
    protected void initPresenters() {
        mView = new WhatDoView(this);
        // The activity reaches this presenter through its constructor; there is no setContext call
        // as in the other activities.
        mPresenter = new WhatDoPresenter(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new WhatDoModel());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("做什么", "", true);
    }
}
