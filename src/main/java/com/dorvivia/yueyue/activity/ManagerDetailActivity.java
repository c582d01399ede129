/*
 * Member detail screen. It reads a ManagerOutBean from the "data" intent extra, hands it to the
 * view, and titles the page from the bean's level name. It has no presenter or model.
 */
package com.dorvivia.yueyue.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorvivia.yueyue.bean.ManagerOutBean;
import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.view.ManagerDetailView;

/**
 * 会员详情
 *
 */
public class ManagerDetailActivity extends BaseActivity {
    ManagerDetailView mView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast yields null when the extra is absent, and that null still reaches setData
        // below.
        ManagerOutBean dataBean = (ManagerOutBean) getIntent().getSerializableExtra("data");
        String title = "";
        // Example: a level name "VIP" gives the title "VIP会员"; a null bean or an empty level name
        // leaves the title as "".
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getLevelName())) {
            title = dataBean.getLevelName() + "会员";
        }
        // Data is given to the view before its root view is obtained and set as content.
        mView.setData(dataBean);
         setContentView(mView.obtainRootView());
        setTitle(title, "", true);
    }

    @Override
    protected void initPresenters() {
        mView = new ManagerDetailView(this);
    }
}
