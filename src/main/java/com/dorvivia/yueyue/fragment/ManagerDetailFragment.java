/*
 * Shows a manager detail page by handing a ManagerOutBean and an integer type from the fragment
 * arguments to a ManagerDetailFragmentView, with its presenter and model linked in initPresenters.
 */
package com.dorvivia.yueyue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.yueyue.bean.ManagerOutBean;
import com.dorvivia.yueyue.mvp.model.ManagerDetailFragmentModel;
import com.dorvivia.yueyue.mvp.presenter.ManagerDetailFragmentPresenter;
import com.dorvivia.yueyue.mvp.view.ManagerDetailFragmentView;

public class ManagerDetailFragment extends BaseFragment1 {
    ManagerDetailFragmentPresenter mPresenter;
    ManagerDetailFragmentView mView;

    @Override
    public View getRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires arguments holding a ManagerOutBean under "data"; null arguments throw
        // NullPointerException, another serializable type throws ClassCastException, and a missing
        // key passes null on to the view.
        ManagerOutBean bean= (ManagerOutBean) getArguments().getSerializable("data");
        // Defaults to 0 when "type" is absent.
        int type = getArguments().getInt("type",0);
        mView.setData(bean,type);
        return mView.obtainRootView();
    }

    /**
     * Starts the view's load only when the passed flag is false and then returns true; the flag is
     * a parameter, so repeat loads are skipped only if the caller keeps the returned value and
     * passes it back.
     */
    @Override
    public boolean loadData(boolean isLoadData) {
        if(!isLoadData){
            mView.loadData();
            isLoadData = true;
        }
        return isLoadData;
    }

    @Override
    protected void initPresenters() {
        // mView is assigned only here, so this must run before getRootView or loadData, which both
        // dereference it.
        mView = new ManagerDetailFragmentView(getActivity());
        mPresenter = new ManagerDetailFragmentPresenter();
        mPresenter.setContext(getActivity());
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView,new ManagerDetailFragmentModel());
    }
}
