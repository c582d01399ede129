/*
 * Shows XieYiView under the title "用户协议" (user agreement) with no right-hand text; no presenter or
 * model is created.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;

import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.view.XieYiView;

public class XieYiActivity extends BaseActivity {

    private XieYiView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        setTitle("用户协议","",true);


    }

    @Override
    protected void initPresenters() {
        mView = new XieYiView(this);

    }
}
