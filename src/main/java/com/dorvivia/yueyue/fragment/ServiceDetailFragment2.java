/*
 * Shows a second detail page variant that, besides the bean and permission type, reads the
 * conversation type from the arguments. It passes all three to ServiceDetailFragment2View before
 * returning that view's root.
 */
package com.dorvivia.yueyue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.mvp.model.ServiceDetailFragment2Model;
import com.dorvivia.yueyue.mvp.presenter.ServiceDetailFragment2Presenter;
import com.dorvivia.yueyue.mvp.view.ServiceDetailFragment2View;

public class ServiceDetailFragment2 extends BaseFragment1 {

    private ServiceDetailFragment2Presenter mPresenter;
    private ServiceDetailFragment2View mView;

    @Override
    public View getRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing bundle throws NullPointerException; missing "type" or "chattype" keys read as
        // 0, and a missing "data" key gives a null bean.
        Bundle bundle = getArguments();
        //详情实体
        OtherInforOutBean mBean = (OtherInforOutBean) bundle.getSerializable("data");
        //代表详情页面权限
        int type = bundle.getInt("type");
        //会话的会话类型
        int chatType = bundle.getInt("chattype");
        // The argument order differs from ServiceDetailFragment1View.setData: type, then bean,
        // then chat type.
        mView.setData(type, mBean,chatType);
        View view = mView.obtainRootView();
        return view;
    }

    @Override
    public boolean loadData(boolean isLoadData) {
        // Triggers the view's load only for a false flag and returns true, so repeat loads are
        // skipped only when the caller keeps the result.
        if (!isLoadData) {
            mView.loadData();
            isLoadData = true;
        }
        return isLoadData;
    }

    @Override
    protected void initPresenters() {
        // Uses getActivity() where ServiceDetailFragment1 uses getContext(); both are null before
        // attach.
        mView = new ServiceDetailFragment2View(getActivity());
        mPresenter = new ServiceDetailFragment2Presenter();
        mPresenter.setContext(getActivity());
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ServiceDetailFragment2Model());
    }

}
