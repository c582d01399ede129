/*
 * Edits the personal signature: the right title, labelled save, asks the view to set the result
 * and then closes the page, so the caller's onActivityResult receives it.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.ApplyPersonInfoNichenModel;
import com.dorvivia.yueyue.mvp.presenter.ApplyPersonInfoNichenPresenter;
import com.dorvivia.yueyue.mvp.view.ApplyPersonInfoNichenView;

/**
 * 编辑个性签名(extra qianming),保存后以结果码5返回
 */
public class ApplyPersonInfoNichenActivity extends BaseActivity {
    private ApplyPersonInfoNichenPresenter mPresenter;
    private ApplyPersonInfoNichenView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("个性签名", "保存", true);
        // mRightTitle belongs to the base class and gets its save label from setTitle just above;
        // the click is attached after that.
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SureClick only sets the result; the page closes here.
                mView.SureClick();
                finish();
            }
        });
    }

    @Override
    protected void initPresenters() {
        mView = new ApplyPersonInfoNichenView(this);
        // Unlike presenters built with a context argument, this one receives it through setContext
        // before view and model are attached.
        mPresenter = new ApplyPersonInfoNichenPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ApplyPersonInfoNichenModel());
    }
}
