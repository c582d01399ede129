/*
 * Service provider order page, wired like the customer page. initPresenters pairs
 * ServiceDingDanView with its presenter and model, lifecycle calls are forwarded to the view, and
 * the view's loaData method runs at most once per created view.
 */
package com.dorvivia.yueyue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.yueyue.mvp.model.ServiceDingDanModel;
import com.dorvivia.yueyue.mvp.presenter.ServiceDingDanPresenter;
import com.dorvivia.yueyue.mvp.view.ServiceDingDanView;

/**
 * Function: 我的订单 - 服务(服务者)订单页
 */
public class ServiceDingDanFragment extends BaseFragment1 {

    private ServiceDingDanPresenter mPresenter;
    private ServiceDingDanView mView;

    @Override
    protected void initPresenters() {
        mView = new ServiceDingDanView(getActivity());
        mPresenter = new ServiceDingDanPresenter();
        mPresenter.setContext(getActivity());
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ServiceDingDanModel());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView.onDestroy();
    }

    @Override
    public View getRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view's own root, so the inflater, container and saved state are not used.
        return mView.obtainRootView();
    }

    @Override
    public boolean loadData(boolean isLoadData) {
        // Once the flag is true, later visibility changes skip loading until onDestroyView in the
        // base class sets it back to false.
        if (!isLoadData) {
            mView.loaData();
            isLoadData = true;
        }
        return isLoadData;
    }
}
