/*
 * Shows UpdateDetailView under the title "选择会员类型" (choose membership type), wired to
 * UpdateDetailPresenter and UpdateDetailModel. Activity results are checked here, and only one
 * request/result pair is passed to the view as paySuccess.
 */
package com.dorvivia.yueyue.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.UpdateDetailModel;
import com.dorvivia.yueyue.mvp.presenter.UpdateDetailPresenter;
import com.dorvivia.yueyue.mvp.view.UpdateDetailView;

public class UpdateDetailActvity extends BaseActivity {

    private UpdateDetailPresenter mPresenter;
    private UpdateDetailView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("选择会员类型","",true);
    }

    @Override
    protected void initPresenters() {
        mView = new UpdateDetailView(this);
        mPresenter = new UpdateDetailPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new UpdateDetailModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1 together with resultCode 1 triggers paySuccess. For example, request
        // 1 with result 0, or any other request code, is handled by the base class alone.
        if (requestCode==1&&resultCode==1){
            mView.paySuccess();
        }
    }
}
