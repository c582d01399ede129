/*
 * Inflates the contact layout and returns it as the root view; initView and initData are empty, so
 * the screen is only the static layout, with no presenter or listeners.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ContactContract;

public class ContactView extends BaseView implements ContactContract.View{
    private View mView;

    public ContactView(Context paramContext) {
        super(paramContext);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_contract, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {

    }

    private void initData() {

    }
}
