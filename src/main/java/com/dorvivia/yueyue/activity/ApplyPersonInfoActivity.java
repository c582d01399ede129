/*
 * Hosts the personal-details form of the serving application: this page wires the view, presenter
 * and model. It passes the signature text from the signature editor back to the view, and tells
 * the view when it is destroyed.
 */
package com.dorvivia.yueyue.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorvivia.yueyue.config.ParaConfig;
import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.ApplyPersonInfoModel;
import com.dorvivia.yueyue.mvp.presenter.ApplyPersonInfoPersenter;
import com.dorvivia.yueyue.mvp.view.ApplyPersonInfoView;

/**
 * 申请服务者: 填写个人资料。右标题的点击由 view 自己绑定(提交资料)。
 */
public class ApplyPersonInfoActivity extends BaseActivity {
    private ApplyPersonInfoPersenter mPresenter;
    private ApplyPersonInfoView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("个人资料", "提交", true);
    }

    @Override
    protected void initPresenters() {
        mView = new ApplyPersonInfoView(this);
        mPresenter = new ApplyPersonInfoPersenter();
        // The context is set before view and model are attached, so the presenter already holds it
        // when setViewAndModel runs.
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ApplyPersonInfoModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 签名编辑页返回
        if (requestCode == ParaConfig.RequestCode_ApplyInfo && resultCode == ParaConfig.ResultCode_ApplyInfo
                && data != null) {
            // Both codes must match and data must be non-null; a back press without a result is
            // ignored and the shown signature stays as it was.
            mView.resetQianMing(data.getStringExtra(ParaConfig.Result_ApplyStr_key));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class's onDestroy, so the view gets its teardown call last.
        mView.onDestory();
    }
}
