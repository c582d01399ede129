/*
 * Shows a detail page built from an OtherInforOutBean and a permission type read from the fragment
 * arguments, passes both to ServiceDetailFragment1View, and refreshes the view each time the
 * fragment resumes.
 */
package com.dorvivia.yueyue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.mvp.model.ServiceDetailFragment1Model;
import com.dorvivia.yueyue.mvp.presenter.ServiceDetailFragment1Presenter;
import com.dorvivia.yueyue.mvp.view.ServiceDetailFragment1View;

public class ServiceDetailFragment1 extends BaseFragment1 {

    private ServiceDetailFragment1Presenter mPresenter;
    private ServiceDetailFragment1View mView;

    @Override
    public View getRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be set; a null bundle throws NullPointerException at the first read.
        Bundle bundle = getArguments();
        //详情实体
        OtherInforOutBean mBean = (OtherInforOutBean) bundle.getSerializable("data");
        //代表详情页面权限
        int type = bundle.getInt("type");
        // Type is passed first and the bean second; if the "type" key is absent, getInt gives 0.
        mView.setData(type,mBean);
        return mView.obtainRootView();
    }

    @Override
    public boolean loadData(boolean isLoadData) {
        if(!isLoadData){
            mView.loadData();
            isLoadData = true;
        }
        return isLoadData;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, unlike the once-guarded loadData.
        mView.onResume();
    }

    @Override
    protected void initPresenters() {
        // getContext() is null before the fragment is attached, so this must run after attach for
        // the view and presenter to receive a context.
        mView = new ServiceDetailFragment1View(getContext());
        mPresenter = new ServiceDetailFragment1Presenter();
        mPresenter.setContext(getContext());
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView,new ServiceDetailFragment1Model());
    }

}
