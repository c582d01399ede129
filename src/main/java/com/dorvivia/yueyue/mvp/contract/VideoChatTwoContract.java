/*
 * Loads three kinds of list data plus one user's details; each presenter list call also receives
 * the pull-to-refresh grid it belongs to, while the model calls take only query values, a request
 * type and a callback.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dorvivia.yueyue.bean.HotVideoChatOutBean;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface VideoChatTwoContract {
    interface View extends IBaseView {
        void getPart1InfoSuccess(List<HotVideoChatOutBean> list);

        /**
         * The view is given the gender and both age bounds alongside the list.
         */
        void getPart2InfoSuccess(List<HotVideoChatOutBean> list,String gender, String minAge, String maxAge);

        void getInfoSuccess(List<OtherInforOutBean> otherInforOutBeanList);
    }

    interface Model extends BaseModel {
        void getPart1Info(int requestType, String area, HttpCallback httpCallback);

        /**
         * Takes one age string where the presenter receives minAge and maxAge separately.
         */
        void getPart2Info(int requestType,String area,String gender, String age, HttpCallback httpCallback);

        /**
         * Takes no query values beyond the request type.
         */
        void getPart3Info(int requestType, HttpCallback httpCallback);

        void getInfo(int requestType, String userID, HttpCallback httpCallback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getPart1Info(String area, PullToRefreshGridView TuiJianRoimsPG1);

        public abstract void getPart2Info(String gender, String minAge, String maxAge, String Area, PullToRefreshGridView TuiJianRoimsPG2);

        public abstract void getPart3Info(PullToRefreshGridView TuiJianRoimsPG3);

        /**
         * The presenter names this argument old_userId, while the model call takes it as userID.
         */
        public abstract void getInfo(String old_userId);
    }
}
