/*
 * Shows VideoChatDetailView under the title "订单详情" (order details). No presenter or model is
 * created, because initPresenters builds only the view.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.view.VideoChatDetailView;

public class VideoChatDetailActivity extends BaseActivity {
    private VideoChatDetailView mView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("订单详情","",true);
    }

    @Override
    protected void initPresenters() {
        mView = new VideoChatDetailView(this);
    }
}
