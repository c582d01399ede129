/*
 * Shows a personal-info screen through PersonInfoShowView, and its "编辑" title button opens
 * PerInfoEditActivity. Each resume is forwarded to the view, and a string list returned for
 * request 1 is handed to returnFromLabel.
 */
package com.dorvivia.yueyue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.PersonInfoShowModel;
import com.dorvivia.yueyue.mvp.presenter.PersonInfoShowPresenter;
import com.dorvivia.yueyue.mvp.view.PersonInfoShowView;

import java.util.ArrayList;

public class PersonInfoShowActivity extends BaseActivity {
    PersonInfoShowView mView;
    PersonInfoShowPresenter mPresenter;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());

        mContext = this;
        // Both WholeConfig flags are static and shared across screens; they are cleared here every
        // time this screen is created.
        WholeConfig.IsLoginInfoChanse = false;
        WholeConfig.IsLoginInfoEdit = false;
        setTitle("个人信息", "编辑", true);
        mRightTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PerInfoEditActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view runs its own resume handling each time the activity comes back to the
        // foreground, including after the edit screen closes.
        mView.onResume();
    }

    @Override
    protected void initPresenters() {
        mView = new PersonInfoShowView(this);
        mPresenter = new PersonInfoShowPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new PersonInfoShowModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request and result codes are both 1 is read, and the list comes from
        // the "data" extra.
        if (requestCode == 1 && resultCode == 1) {
            ArrayList<String> data1 = data.getStringArrayListExtra("data");
            mView.returnFromLabel(data1);
        }
    }
}
