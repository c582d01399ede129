/*
 * Shows the user's own page: initPresenters builds MineFragmentView and MineFragmentPresenter from
 * the inherited activity field and links them to a MineFragmentModel, and create and destroy
 * events are forwarded to the view.
 */
package com.dorvivia.yueyue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.yueyue.mvp.model.MineFragmentModel;
import com.dorvivia.yueyue.mvp.presenter.MineFragmentPresenter;
import com.dorvivia.yueyue.mvp.view.MineFragmentView;

/**
 * Function: 我的界面
 */

public class MineFragment extends BaseFragment1 {


    MineFragmentView mView;
    MineFragmentPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses mView, so initPresenters must have run before onCreate.
        mView.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView.onDestroy();
    }

    @Override
    protected void initPresenters() {
        mView = new MineFragmentView(activity);
        // Unlike the other fragments here, this presenter gets its context through its constructor
        // rather than setContext.
        mPresenter = new MineFragmentPresenter(activity);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new MineFragmentModel());
    }

    @Override
    public View getRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mView.obtainRootView();
    }

    @Override
    public boolean loadData(boolean isLoadData) {
        // The view's initData runs once for each false flag passed in; the returned true marks the
        // work done for a caller that stores it.
        if (!isLoadData) {
            mView.initData();
            isLoadData = true;
        }
        return isLoadData;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
