/*
 * Customer order page. initPresenters creates the view, presenter and model and wires them in both
 * directions. The fragment then forwards lifecycle calls to the view, uses the view's root as its
 * content, and triggers the view's loadData once per created view.
 */
package com.dorvivia.yueyue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.yueyue.mvp.model.CustorDingDanModel;
import com.dorvivia.yueyue.mvp.presenter.CustorDingDanPresenter;
import com.dorvivia.yueyue.mvp.view.CustorDingDanView;

/**
 * Function: 我的订单 - 消费(顾客)订单页
 */
public class CustorDingDanFragment extends BaseFragment1 {

    private CustorDingDanPresenter mPresenter;
    private CustorDingDanView mView;

    @Override
    protected void initPresenters() {
        mView = new CustorDingDanView(getActivity());
        mPresenter = new CustorDingDanPresenter();
        mPresenter.setContext(getActivity());
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new CustorDingDanModel());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so initPresenters has already created mView.
        mView.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView.onDestroy();
    }

    @Override
    public View getRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mView.obtainRootView();
    }

    @Override
    public boolean loadData(boolean isLoadData) {
        // The flag comes from BaseFragment1; returning true tells the base class not to load again
        // until onDestroyView resets the flag.
        if (!isLoadData) {
            mView.loadData();
            isLoadData = true;
        }
        return isLoadData;
    }
}
