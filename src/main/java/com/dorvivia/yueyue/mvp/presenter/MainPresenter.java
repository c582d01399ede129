/*
 * Stores the Context it is given and adds no behavior beyond MainContract.Presenter.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.content.Context;

import com.dorvivia.yueyue.mvp.contract.MainContract;

public class MainPresenter  extends MainContract.Presenter {


    private Context mContext;

    public MainPresenter(Context mContext) {
        this.mContext = mContext;
    }

}
