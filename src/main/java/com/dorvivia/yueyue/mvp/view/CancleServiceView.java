/*
 * Lists the service providers of an order and lets the user tick the ones to cancel before moving
 * on to the reason screen. initData adds a select-all footer, reads the order from the Intent
 * extra "data" and asks the presenter for the providers, which arrive in refreshGetListSuccess.
 * mListUse holds the shared selection state: row taps arrive through itemClick from the adapter,
 * the footer sets every item at once, and the confirm button collects the IDs of the selected
 * items. Those IDs and the order id go to CancleServiceTwoActivity as the extras "ids" and
 * "orderid".
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.CancleServiceTwoActivity;
import com.dorvivia.yueyue.adapter.CancleServiceAdapter;
import com.dorvivia.yueyue.bean.CancleServiceOutBean;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.CancleServiceContract;
import com.dorvivia.yueyue.mvp.presenter.CancleServicePresenter;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CancleServiceView extends BaseView implements CancleServiceContract.View, View.OnClickListener {

    private ListView mListView;
    private CancleServicePresenter mPresenter;
    private View mView;
    private CheckBox mCheckBox;
    private CustorOutOrder mBean;
    private CancleServiceAdapter mAdapter;
    /**
     * Providers from the last response; the selection flags live on these beans, which are passed
     * back to the adapter with setData after each change.
     */
    private List<CancleServiceOutBean> mListUse;

    public CancleServiceView(Context context) {
        super(context);
    }

    public void setPresenter(CancleServicePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_cancle_orderchoose, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mListView = (ListView) ViewHelper.findView(mView, R.id.listview);
        ViewHelper.setOnClickListener(mView, R.id.btn, this);
        ViewHelper.setOnClickListener(mView, R.id.btn1, this);
    }

    private void initData() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.footer_layout, null);
        mCheckBox = (CheckBox) ViewHelper.findView(view, R.id.checkbox);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Footer toggle: the checkbox flips and every item takes the new state. It relies
                // on mListUse and mAdapter, which are set by a non-empty refreshGetListSuccess.
                if (mCheckBox.isChecked()) {
                    mCheckBox.setChecked(false);
                    for (CancleServiceOutBean item : mListUse) {
                        item.setSelect(false);
                    }
                } else {
                    mCheckBox.setChecked(true);
                    for (CancleServiceOutBean item : mListUse) {
                        item.setSelect(true);
                    }
                }
                mAdapter.setData(mListUse);
            }
        });
        mListView.addFooterView(view);
        mBean = (CustorOutOrder) ((Activity) mContext).getIntent().getSerializableExtra("data");
        // No request is made unless the Intent carries an order with a non-empty order ID.
        if (mBean != null && !TextUtils.isEmpty(mBean.getOrderID())) {
            mPresenter.getList(mBean.getOrderID());
        }
    }

    /**
     * Called by the adapter, which receives this view in refreshGetListSuccess; it flips the row's
     * selection and redraws the list.
     */
    public void itemClick(int position) {
        if (mListUse.get(position).isSelect()) {
            mListUse.get(position).setSelect(false);
        } else {
            mListUse.get(position).setSelect(true);
        }
        mAdapter.setData(mListUse);
    }

    @Override
    public void refreshGetListSuccess(List<CancleServiceOutBean> list) {
        this.mListUse = list;
        // An empty or null response still replaces mListUse but keeps any previous adapter on
        // screen.
        if (mListUse != null && mListUse.size() > 0) {
            mAdapter = new CancleServiceAdapter(mContext, mListUse, this);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                ((Activity) mContext).finish();
                break;
            case R.id.btn1:
                ArrayList<String> ids = new ArrayList<>();
                if (mListUse != null) {
                    for (CancleServiceOutBean item : mListUse) {
                        if (item.isSelect()) {
                            ids.add(item.getID());
                        }
                    }
                }
                // When nothing is selected, e.g. every row is unticked, a toast is shown and no
                // screen is opened.
                if (ids.size() == 0) {
                    showToast("请选择你要取消的服务者");
                    return;
                }
                String orderid = "";
                if (!TextUtils.isEmpty(mBean.getOrderID())) {
                    orderid = mBean.getOrderID();
                }
                mContext.startActivity(new Intent(mContext, CancleServiceTwoActivity.class).putStringArrayListExtra("ids", ids).putExtra("orderid", orderid));
                break;
            default:
                break;
        }
    }
}
