/*
 * Runs the order-grabbing list. Both the title's back button and the hardware back key open a
 * confirmation dialog instead of leaving directly. The right title opens OrderTwoFilterActivity
 * for a result, and results are routed in onActivityResult: a filtered list arriving under request
 * 1 with result 1 replaces the view's first page, and request 2 results go to the view. A static
 * field exposes the latest instance to other code.
 */
package com.dorvivia.yueyue.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.OrderTwoOutBean1;
import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.OrderTwoModel;
import com.dorvivia.yueyue.mvp.presenter.OrderTwoPresenter;
import com.dorvivia.yueyue.mvp.view.OrderTwoView;
import com.dorvivia.yueyue.util.DialogUtils;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;

import java.util.ArrayList;

//订单抢单列表模块
public class OrderTwoActivity extends BaseActivity {

    private OrderTwoView mView;
    private OrderTwoPresenter mPresenter;
    private Context mContext;
    /**
     * Set in onCreate, so instance() returns null until the first one has been created and
     * otherwise the most recent one.
     */
    private static OrderTwoActivity mOrderTwoActivity;

    public static OrderTwoActivity instance(){
        return mOrderTwoActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        mContext = this;
        mOrderTwoActivity = this;
        setTitle("我要接单", "筛选", true);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitClick();
            }
        });
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, OrderTwoFilterActivity.class), 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView.onDestroy();
    }

    //退出拒绝抢单
    private void quitClick() {
        // The dialog cannot be dismissed by touching outside it (the false argument). Only its two
        // buttons close it.
        final Dialog dialog = DialogUtils.showDialogNoTitle(mContext, R.layout.dialog_normal, false);
        TextView mContent = (TextView) dialog.findViewById(R.id.cotent);
        TextView mCancle = (TextView) dialog.findViewById(R.id.cancle);
        TextView mSure = (TextView) dialog.findViewById(R.id.sure);
        mContent.setText(getResources().getString(R.string.notice1));
        mCancle.setText("取消");
        mSure.setText("继续");
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming overwrites the saved order entry with an empty string before the
                // presenter's quitOrder runs, then closes the dialog.
                SharedPreferencesUtil.setShareFlag(mContext, "Order_Info_ShareKey", "Order_Info_Key", "");
                mPresenter.quitOrder();
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so back never finishes the activity here and
        // always goes through the confirmation dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            quitClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initPresenters() {
        mView = new OrderTwoView(this);
        mPresenter = new OrderTwoPresenter(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new OrderTwoModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code must both be 1. The filter screen then returns the list, page
        // count, row count and order ids, which are passed to the view together with the literal
        // "1".
        if (requestCode == 1 && resultCode == 1) {
            ArrayList<OrderTwoOutBean1> list = (ArrayList<OrderTwoOutBean1>) data.getSerializableExtra("list");
            String pageCount = data.getStringExtra("pageCount");
            String rowCount = data.getStringExtra("rowCount");
            String orderIDs = data.getStringExtra("orderIDs");
            mView.refreshFirstListSuccess(list, pageCount, rowCount, orderIDs, "1");
        }else if (requestCode == 2) {
            mView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
