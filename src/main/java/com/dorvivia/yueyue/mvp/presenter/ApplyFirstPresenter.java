/*
 * A presenter that only keeps the Context given to its constructor and adds nothing to
 * ApplyFirstContract.Presenter.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.content.Context;

import com.dorvivia.yueyue.mvp.contract.ApplyFirstContract;

public class ApplyFirstPresenter extends ApplyFirstContract.Presenter {

    private Context mContext;

    public ApplyFirstPresenter(Context context){
        this.mContext = context;
    }
}
