/*
 * Shows the screen built by TiXianResultView, with TiXianResultPresenter and TiXianResultModel
 * joined to it in initPresenters. It sets no title and forwards no callbacks.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.TiXianResultModel;
import com.dorvivia.yueyue.mvp.presenter.TiXianResultPresenter;
import com.dorvivia.yueyue.mvp.view.TiXianResultView;

public class TiXianResultActivity extends BaseActivity {

    private TiXianResultPresenter mPresenter;
    private TiXianResultView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
    }

    @Override
    protected void initPresenters() {
        mView = new TiXianResultView(this);
        mPresenter = new TiXianResultPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        // The view already holds the presenter at this point; setViewAndModel then gives the
        // presenter the view and a new TiXianResultModel, so each side can reach the other.
        mPresenter.setViewAndModel(mView, new TiXianResultModel());
    }
}
