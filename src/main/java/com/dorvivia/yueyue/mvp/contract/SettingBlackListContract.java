/*
 * Loads a BlackOutBean list for display. The presenter receives minTime, maxTime and a
 * pull-to-refresh list, but the model request carries only a request code and a userId. The view
 * gets the list along with the userId and both times, so the presenter supplies the userId and
 * echoes the times.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.BlackOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface SettingBlackListContract {

    interface View extends IBaseView {

        void getBlackInfoSuccess(List<BlackOutBean> list, String userId, String minTime, String maxTime);

    }

    interface Model extends BaseModel {

        void getBlackInfo(int requestCode, String userId, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getBlackInfo(String minTime, String maxTime, PullToRefreshListView listView);

    }

}
