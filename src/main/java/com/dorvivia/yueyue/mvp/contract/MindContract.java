/*
 * Pages through a friend list and loads one friend's details. getFriend forwards the page and
 * pageSize strings to the model and echoes them back to the view with the list. getInfo sends a
 * friendsId and returns OtherInforOutBean entries.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.MindOutBean;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface MindContract {

    interface View extends IBaseView {

        void getFriendSuccess(List<MindOutBean> list, String page, String pageSize);

        void getInfoSuccess(List<OtherInforOutBean> list);

    }

    interface Model extends BaseModel {

        void getFriend(int requestCode, String page, String pageSize, HttpCallback callback);

        void getInfo(int requestCode, String friendsId, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The page and the size travel as strings from end to end, and only the pull-to-refresh
         * list stays with the presenter.
         */
        public abstract void getFriend(String page, String pageSize, PullToRefreshListView listView);

        public abstract void getInfo(String friendsId);

    }

}
