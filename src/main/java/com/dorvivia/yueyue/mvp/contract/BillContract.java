/*
 * Declares a paged fetch of bill details by user. The presenter takes an int type and a
 * PullToRefreshView beyond the model's parameters. The model adds a requestCode and HttpCallback
 * instead. The view's getBillDetailSuccess also carries an int type alongside page and pageSize.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.BillOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.weight.PullToRefreshView;

import java.util.List;

public interface BillContract {
    interface View extends IBaseView{
        void getBillDetailSuccess(List<BillOutBean> bean,String page,String pageSize,int type);
    }

    interface Model extends BaseModel {
        void getBillDetail(int requestCode,String userId,String page,String pageSize,HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getBillDetail(String userId, String page, String pageSize, int type, PullToRefreshView listView);
    }
}
