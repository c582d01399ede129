/*
 * Inflates activity_main with no parent and returns it as the screen's root view, and keeps the
 * presenter handed in through setPresenter.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.MainContract;
import com.dorvivia.yueyue.mvp.presenter.MainPresenter;

/**
 * View of the unused MainActivity: nothing in the code says what it shows, so it is an empty page.
 */
public class MainView extends BaseView implements MainContract.View {
    /**
     * Set by setPresenter and null until then.
     */
    private MainPresenter mPresenter;

    public MainView(Context context) {
        super(context);
    }

    public void setPresenter(MainPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        // With a null parent, no container layout params are resolved at inflate time.
        return LayoutInflater.from(mContext).inflate(R.layout.activity_main, null);
    }
}
