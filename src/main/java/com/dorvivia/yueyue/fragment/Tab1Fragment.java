/*
 * Builds a Tab1FragmentView with its presenter and model, returns the view's root, and forwards
 * create and destroy events to the view.
 */
package com.dorvivia.yueyue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.yueyue.mvp.model.Tab1FragmentModel;
import com.dorvivia.yueyue.mvp.presenter.Tab1FragmentPresenter;
import com.dorvivia.yueyue.mvp.view.Tab1FragmentView;

/**
 * Function: 类似于Activity mView可独立具备添加到其它View中的功能
 */

public class Tab1Fragment extends BaseFragment1 {

    private Tab1FragmentPresenter mPresenter;
    private Tab1FragmentView mView;

    @Override
    protected void initPresenters() {
        // getContext() is null before attach, so this must run once the fragment has a host.
        mView = new Tab1FragmentView(getContext());
        mPresenter = new Tab1FragmentPresenter();
        mPresenter.setContext(getContext());
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView,new Tab1FragmentModel());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView must already exist from initPresenters, or this throws NullPointerException.
        mView.onCreate();
    }

    @Override
    public View getRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mView.obtainRootView();
    }

    /**
     * Never calls the view and always returns false, so the loaded flag is never set and every
     * call reports the data as not loaded.
     */
    @Override
    public boolean loadData(boolean isLoadData) {
        return false;
    }
}
