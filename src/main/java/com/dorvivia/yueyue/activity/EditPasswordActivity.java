/*
 * Password change page; the right title, labelled confirm, calls the view's rightClick, and the
 * view and presenter handle the rest.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.EditPasswordModel;
import com.dorvivia.yueyue.mvp.presenter.EditPasswordPresenter;
import com.dorvivia.yueyue.mvp.view.EditPasswordView;

/**
 * 修改密码,右标题提交
 */
public class EditPasswordActivity extends BaseActivity {
    private EditPasswordPresenter mPresenter;
    private EditPasswordView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("修改密码", "确定", true);
        // Bound only after setTitle has labelled mRightTitle; nothing here finishes the page, so
        // it stays open unless the view or presenter closes it.
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.rightClick();
            }
        });
    }

    @Override
    protected void initPresenters() {
        mView = new EditPasswordView(this);
        mPresenter = new EditPasswordPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new EditPasswordModel());
    }
}
