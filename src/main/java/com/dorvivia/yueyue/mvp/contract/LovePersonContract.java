/*
 * Declares a paged fetch of latest contacts by user and a type String. The presenter adds a
 * PullToRefreshListView and drops the model's requestCode and HttpCallback. The view gets
 * LovePersonOutBean items with pageTotal and total. Unlike the other paged contracts, it gets no
 * page back.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.LovePersonOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface LovePersonContract {
    interface View extends IBaseView{
        void refreshViewSucess(List<LovePersonOutBean> bean, String pageTotal, String total);
    }

    interface Model extends BaseModel {
        void getlatestContact(int requestCode, String userId, String type, String page, String pageSize, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<LovePersonContract.View, LovePersonContract.Model>{
        public abstract void getlatestContact(String userId, String type, String page, String pageSize,PullToRefreshListView listView);
    }
}
