/*
 * Shows TouSuView under the title "投诉" (complaint), with "提交" (submit) as the right-hand text. A
 * tap on that right title calls TouSuView.commit directly. The view, TouSuPresenter and TouSuModel
 * are linked in initPresenters.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.TouSuModel;
import com.dorvivia.yueyue.mvp.presenter.TouSuPresenter;
import com.dorvivia.yueyue.mvp.view.TouSuView;

public class TouSuActivity extends BaseActivity {
    private TouSuPresenter mPresenter;
    private TouSuView mView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("投诉","提交",true);
        // No Utils.isFastClick() check wraps this listener, so every tap reaches commit.
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.commit();
            }
        });
    }
    @Override
    protected void initPresenters() {
        mView = new TouSuView(this);
        mPresenter = new TouSuPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new TouSuModel());
    }
}
