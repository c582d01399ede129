/*
 * Hosts a feedback screen whose content comes from SettingUserReturnView, which is wired to
 * SettingUserReturnPresenter and SettingUserReturnModel in initPresenters. The title bar's
 * right-hand "提交" (submit) text acts as the submit control and is handled by this activity's
 * onClick. Activity results are passed straight on to the view.
 */
package com.dorvivia.yueyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.SettingUserReturnModel;
import com.dorvivia.yueyue.mvp.presenter.SettingUserReturnPresenter;
import com.dorvivia.yueyue.mvp.view.SettingUserReturnView;
import com.dorvivia.yueyue.util.Utils;

public class SettingUserReturnActivity extends BaseActivity implements View.OnClickListener {

    private SettingUserReturnView mView;
    private SettingUserReturnPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView is assigned only in initPresenters, so this line depends on super.onCreate having
        // already run it; otherwise mView would still be null here.
        setContentView(mView.obtainRootView());
        setTitle("用户反馈", "提交", true);
        mRightTitle.setTextColor(getResources().getColor(R.color.apply_first_btn2));
        // Registering this activity as the listener routes the right-title tap into onClick below.
        mRightTitle.setOnClickListener(this);

    }

    @Override
    protected void initPresenters() {
        mView = new SettingUserReturnView(this);
        mPresenter = new SettingUserReturnPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new SettingUserReturnModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; only the right_title id is handled here, and
        // other ids fall through the switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_title:
                // commitWay runs only when Utils.isFastClick() returns true; when it returns false
                // the tap is dropped without feedback.
                if (Utils.isFastClick()) {
                    mView.commitWay();
                }
                break;
        }
    }
}
