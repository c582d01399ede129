/*
 * Shows UpDateView under the title "选择会员类型" (choose membership type), with UpDatePresenter and
 * UpDateModel linked in initPresenters. onResume is forwarded to the view.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.UpDateModel;
import com.dorvivia.yueyue.mvp.presenter.UpDatePresenter;
import com.dorvivia.yueyue.mvp.view.UpDateView;

public class UpDateActivity extends BaseActivity {
    private UpDatePresenter mPresenter;
    private UpDateView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("选择会员类型","",true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view's onResume runs each time the activity returns to the foreground, after the
        // base class's handling, and not only after creation.
        mView.onResume();
    }

    @Override
    protected void initPresenters() {
        mView = new UpDateView(this);
        mPresenter = new UpDatePresenter();
        mPresenter.setContext(this);
        // This view's setter is named setmPresenter, not setPresenter as on the other views.
        mView.setmPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new UpDateModel());
    }
}
