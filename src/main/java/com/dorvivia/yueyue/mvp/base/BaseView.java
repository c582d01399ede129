/*
 * Shared view behaviour. The loading dialog and toasts are delegated to utility classes using the
 * context given at construction, and onViewDestroy closes the dialog so it does not outlive the
 * screen.
 */
package com.dorvivia.yueyue.mvp.base;

import android.content.Context;

import com.dorvivia.yueyue.util.MyLoadingDialog;
import com.dorvivia.yueyue.util.ToastUtils;

/**
 * View base: loading dialog and toasts for every screen; subclasses build the root view.
 */
public abstract class BaseView implements IBaseView {

    protected Context mContext;

    /**
     * Used for every dialog and toast this view shows.
     */
    public BaseView(Context context) {
        mContext = context;
    }

    @Override
    public void showLoadingView() {
        MyLoadingDialog.showLoadingDialog(mContext);
    }

    @Override
    public void dismissLoadingView() {
        MyLoadingDialog.closeDialog();
    }

    @Override
    public void onViewDestroy() {
        MyLoadingDialog.closeDialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(mContext, msg);
    }
}
