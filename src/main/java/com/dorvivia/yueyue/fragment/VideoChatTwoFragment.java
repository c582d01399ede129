/*
 * Shows a video chat screen set up by a type and a city read from its arguments. initPresenters
 * links VideoChatTwoView, its presenter and model; getRootView passes the arguments to the view;
 * and create, stop and destroy events plus the first load are forwarded to the view.
 */
package com.dorvivia.yueyue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.yueyue.mvp.model.VideoChatTwoModel;
import com.dorvivia.yueyue.mvp.presenter.VideoChatTwoPresenter;
import com.dorvivia.yueyue.mvp.view.VideoChatTwoView;

public class VideoChatTwoFragment extends BaseFragment1 {

    private VideoChatTwoPresenter mPresenter;
    private VideoChatTwoView mView;

    @Override
    public View getRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getInt gives 0 when "type" is absent and getString gives null for a missing "city", and
        // both reach setType unchanged; null arguments throw NullPointerException.
        int type =  getArguments().getInt("type");
        String  city = getArguments().getString("city");
        mView.setType(type,city);
        return mView.obtainRootView();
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
    public boolean loadData(boolean isLoadData) {
        // Starts the view's load only while the passed flag is false, and returns true so a caller
        // that stores it avoids reloading.
        if(!isLoadData){
            mView.loadData();
            isLoadData = true;
        }
        return isLoadData;
    }

    @Override
    public void onStop() {
        // The view stops first, before the fragment's own onStop.
        mView.onStop();
        super.onStop();
    }

    @Override
    protected void initPresenters() {
        // mView exists only after this runs, and onCreate, getRootView and onStop all dereference
        // it.
        mView = new VideoChatTwoView(getActivity());
        mPresenter = new VideoChatTwoPresenter();
        mPresenter.setContext(getActivity());
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView,new VideoChatTwoModel());
    }
}
