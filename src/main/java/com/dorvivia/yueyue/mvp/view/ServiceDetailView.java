/*
 * Hosts the service detail screen as a vertical pager of two pages, ServiceDetailFragment1 and
 * ServiceDetailFragment2, which both receive the same argument bundle. obtainRootView reads the
 * bean and type from the starting Intent, plus chattype when the type is 2, then builds the pager.
 * getInfoSuccess and getInfoFail both rebuild it through failOperate, and a non-empty result first
 * swaps in its first bean. The context must be a ServiceDetailActivity, since it is cast to that
 * class for its intent and fragment manager.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ServiceDetailActivity;
import com.dorvivia.yueyue.adapter.MyFrageStatePagerAdapter;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.fragment.ServiceDetailFragment1;
import com.dorvivia.yueyue.fragment.ServiceDetailFragment2;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ServiceDetailContract;
import com.dorvivia.yueyue.mvp.presenter.ServiceDetailPresenter;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class ServiceDetailView extends BaseView implements ServiceDetailContract.View {
    private ServiceDetailActivity mActivity;
    private ServiceDetailPresenter mPresenter;
    private View mView;
    private VerticalViewPager mViewPager;
    private OtherInforOutBean mBean;
    private int mType;
    private List<Fragment> mFragmentLists;
    private int mChatType = 0;
    public ServiceDetailView(Context mContext) {
        super(mContext);

    }

    public void setPresenter(ServiceDetailPresenter serviceDetailPresenter) {
        this.mPresenter = serviceDetailPresenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_service_detail, null);
        initView();
        initData();
        return mView;
    }


    private void initView() {
        // A missing "data" extra leaves mBean null, and both pages receive that null; a missing
        // "type" gives 0.
        mBean = (OtherInforOutBean) ((Activity) mContext).getIntent().getSerializableExtra("data");
        mType = ((Activity) mContext).getIntent().getIntExtra("type", 0);
        // chattype is read only for type 2; for any other type it stays 0 in the bundle.
        if (mType == 2) {
            mChatType = ((Activity) mContext).getIntent().getIntExtra("chattype", 0);
        }
        mActivity = (ServiceDetailActivity) mContext;
        mViewPager = ViewHelper.findView(mView, R.id.viewpager);
    }

    private void initData() {
        // A limit of 2 keeps both pages alive, so the second page is not torn down while the first
        // is shown.
        mViewPager.setOffscreenPageLimit(2);
        mFragmentLists = new ArrayList<>();
        // Both fragments get this same Bundle instance as their arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mBean);
        bundle.putInt("type", mType);
        bundle.putInt("chattype", mChatType);
        ServiceDetailFragment1 serviceDetailFragment1 = new ServiceDetailFragment1();
        ServiceDetailFragment2 serviceDetailFragment2 = new ServiceDetailFragment2();
        serviceDetailFragment1.setArguments(bundle);
        serviceDetailFragment2.setArguments(bundle);
        mFragmentLists.add(serviceDetailFragment1);
        mFragmentLists.add(serviceDetailFragment2);
        // The fragments are attached through the activity's support fragment manager, in list
        // order: the first fragment is page 0.
        mViewPager.setAdapter(new MyFrageStatePagerAdapter(mActivity.getSupportFragmentManager(), mContext, mFragmentLists));
    }

    @Override
    public void getInfoSuccess(List<OtherInforOutBean> outBeanList) {
        // Both branches rebuild the pager. The only difference is that a non-empty result replaces
        // mBean with its first element before the pages are recreated.
        if (outBeanList != null && outBeanList.size() > 0) {
            mBean = outBeanList.get(0);
            failOperate();
        } else {
            failOperate();
        }

    }

    /**
     * Builds a fresh adapter with new fragments. Like initData, this bundle carries "chattype",
     * so the rebuilt pages keep the value taken from the intent.
     */
    public void failOperate() {
        mViewPager.setOffscreenPageLimit(2);
        mFragmentLists = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mBean);
        bundle.putInt("type", mType);
        bundle.putInt("chattype", mChatType);
        ServiceDetailFragment1 serviceDetailFragment1 = new ServiceDetailFragment1();
        ServiceDetailFragment2 serviceDetailFragment2 = new ServiceDetailFragment2();
        serviceDetailFragment1.setArguments(bundle);
        serviceDetailFragment2.setArguments(bundle);
        mFragmentLists.add(serviceDetailFragment1);
        mFragmentLists.add(serviceDetailFragment2);
        mViewPager.setAdapter(new MyFrageStatePagerAdapter(mActivity.getSupportFragmentManager(), mContext, mFragmentLists));
    }

    @Override
    public void getInfoFail() {
        failOperate();
    }
}
