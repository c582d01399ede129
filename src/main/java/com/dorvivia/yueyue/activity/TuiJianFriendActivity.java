/*
 * Only displays the referral view: onCreate installs its root, and initPresenters builds nothing
 * else.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.view.TuiJianFriendView;

/**
 * 推荐好友(二维码);布局自带标题栏,view 没有 presenter
 */
public class TuiJianFriendActivity extends BaseActivity {
    private TuiJianFriendView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
    }

    @Override
    protected void initPresenters() {
        // Only the view is created; nothing else is wired to it.
        mView = new TuiJianFriendView(this);
    }
}
