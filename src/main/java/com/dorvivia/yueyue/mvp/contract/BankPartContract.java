/*
 * Declares a paged fetch of bank branch entries. The presenter's getBankBranchList takes a flag
 * and a PullToRefreshListView that the model's version lacks. The model's version takes a
 * requestCode and HttpCallback instead. Results reach the view as a list plus pageTotal, total and
 * page, all Strings.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.BankPartOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface BankPartContract {
    interface View extends IBaseView{
        void getBankBranchListSuccess(List<BankPartOutBean> bean, String pageTotal, String total, String page);
    }

    interface Model extends BaseModel {
        void getBankBranchList(int requestCode, String userId, String whoId, String page, String pageSize, String sort, String type, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<BankPartContract.View, BankPartContract.Model>{
        public abstract void getBankBranchList(String userId, String whoId, String page, String pageSize, String sort, String type, String flag,PullToRefreshListView listView);
    }
}
