/*
 * Hosts a service detail screen that ServiceDetailView builds and ServiceDetailPresenter drives
 * with a ServiceDetailModel. The onResume override only defers to the base class.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.ServiceDetailModel;
import com.dorvivia.yueyue.mvp.presenter.ServiceDetailPresenter;
import com.dorvivia.yueyue.mvp.view.ServiceDetailView;

public class ServiceDetailActivity extends BaseActivity {


    private ServiceDetailView mView;

    private ServiceDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other screens here, no setTitle call follows, so the title bar is left as the
        // base class sets it up.
        setContentView(mView.obtainRootView());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initPresenters() {
        mView = new ServiceDetailView(this);
        mPresenter = new ServiceDetailPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ServiceDetailModel());
    }
}
