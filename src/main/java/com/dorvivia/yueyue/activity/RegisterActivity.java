/*
 * Hosts the registration screen. RegisterView supplies the layout, and RegisterPresenter, given
 * this activity as context, links it to a RegisterModel.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.RegisterModel;
import com.dorvivia.yueyue.mvp.presenter.RegisterPresenter;
import com.dorvivia.yueyue.mvp.view.RegisterView;

public class RegisterActivity extends BaseActivity {

    private RegisterView mView;
    private RegisterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        // The empty second argument gives this screen no right-hand title text, unlike the edit
        // screens, which put a save label there.
        setTitle("注册", "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new RegisterView(this);
        mPresenter = new RegisterPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new RegisterModel());
    }
}
