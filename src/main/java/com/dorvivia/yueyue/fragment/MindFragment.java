/*
 * Shows the follow list screen through a MindView driven by MindPresenter and MindModel. The
 * fragment's create, stop and destroy events are forwarded to the view, and the view is reloaded
 * when a child screen returns with result 1.
 */
package com.dorvivia.yueyue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.yueyue.mvp.model.MindModel;
import com.dorvivia.yueyue.mvp.presenter.MindPresenter;
import com.dorvivia.yueyue.mvp.view.MindView;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;

public class MindFragment extends BaseFragment1 {

    private MindPresenter mPresenter;
    private MindView mView;

    @Override
    public View getRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = mView.obtainRootView();
        setTitle(view, "关注", "", false);
        return view;
    }

    @Override
    public boolean loadData(boolean isLoadData) {
        if (!isLoadData) {
            mView.loadData();
            isLoadData = true;
        }
        return isLoadData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView comes from initPresenters, so that must already have run when onCreate is called,
        // or this throws NullPointerException.
        mView.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView.onDestroy();
    }

    @Override
    public void onStop() {
        // The view is stopped before the fragment's own onStop runs.
        mView.onStop();
        super.onStop();
    }

    @Override
    protected void initPresenters() {
        mView = new MindView(getActivity());
        mPresenter = new MindPresenter();
        mPresenter.setContext(getActivity());
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new MindModel());
        mView.setFragment(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1, so request 1 with result 0, or request 2 with result 1, does
        // nothing. On a match the "Friend" share flag is cleared and the view reloads directly,
        // bypassing the once-only guard in loadData.
        if (requestCode == 1 && resultCode == 1) {
            SharedPreferencesUtil.clearShareFlag(getActivity(), "Friend");
            mView.loadData();
        }
    }
}
