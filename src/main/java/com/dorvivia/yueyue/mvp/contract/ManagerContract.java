/*
 * Declares one fetch whose model method takes only a requestCode and HttpCallback, with no user or
 * page. The presenter's getHuiYuanList takes a PullToRefreshListView. The view's same-named
 * callback receives pageTotal, total and page Strings before the ManagerOutBean list.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.ManagerOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface ManagerContract {
    interface View extends IBaseView{
        void getHuiYuanList(String pageTotal, String total, String page, List<ManagerOutBean> bean);
    }

    interface Model extends BaseModel {
        void getHuiYuanList(int requestCode, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<ManagerContract.View, ManagerContract.Model>{
        public abstract void getHuiYuanList(PullToRefreshListView listView);
    }
}
