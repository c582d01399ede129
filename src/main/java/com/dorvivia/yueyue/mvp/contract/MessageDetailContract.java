/*
 * Reads and clears messages of one msgType. getMessage forwards msgType and readStatus to the
 * model with a request code, and on success the view receives the list along with the query
 * values. clearMsg takes the same route and ends in clearMsgSuccess, which carries no data.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.MessageDetailOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface MessageDetailContract {

    interface View extends IBaseView {

        void getMessageSuccess(List<MessageDetailOutBean> list, String msgType, String firstMsgId, String readStatus);

        void clearMsgSuccess();

    }

    interface Model extends BaseModel {

        void getMessage(int requestCode, String msgType, String readStatus, HttpCallback callback);

        void clearMsg(int requestCode, String msgType, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * firstMsgId and the list widget have no model counterpart, so the firstMsgId that is
         * echoed to getMessageSuccess is supplied by the presenter.
         */
        public abstract void getMessage(String msgType, String firstMsgId, String readStatus, PullToRefreshListView listView);

        public abstract void clearMsg(String msgType);

    }

}
