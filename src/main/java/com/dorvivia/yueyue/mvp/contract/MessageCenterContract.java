/*
 * Loads the message-center list. getFirstNews on the presenter takes no input, so the request code
 * for the model call is chosen inside the presenter, and the view receives the resulting
 * MessageCenterOutBean list.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.MessageCenterOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface MessageCenterContract {

    interface View extends IBaseView {

        void getFirstNewsSuccess(List<MessageCenterOutBean> list);

    }

    interface Model extends BaseModel {

        void getFirstNews(int requestCode, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getFirstNews();

    }

}
