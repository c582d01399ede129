/*
 * Shared view callbacks that each contract's View interface inherits.
 */
package com.dorvivia.yueyue.mvp.base;

import android.view.View;

public interface IBaseView {

    void showLoadingView();

    void dismissLoadingView();

    void onViewDestroy();

    void showToast(String msg);

    View obtainRootView();
}
