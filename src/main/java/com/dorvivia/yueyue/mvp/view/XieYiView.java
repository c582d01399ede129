/*
 * Inflates the activity_xieyi layout as this screen's root view; its setup methods are empty, so
 * the screen shows only what the layout defines.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.XieYiContract;

public class XieYiView extends BaseView implements XieYiContract.View {
    private View mView;
    public XieYiView(Context pContext) {
        super(pContext);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_xieyi,null);
        initView();
        initData();
        return mView;
    }

    private void initView(){

    }
    private void initData(){

    }
}
