/*
 * Declares two ways to commit content against an id, with or without a video String, and a list
 * fetch by user id. Each presenter method mirrors a model method minus the requestCode and
 * HttpCallback. The view hears back through commitSuccess, or through refreshGetListSuccess with
 * CancleServiceOutBean items.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.CancleServiceOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface AppraiseContract {
    interface View extends IBaseView{
        void commitSuccess();

        void refreshGetListSuccess(List<CancleServiceOutBean> bean);
    }

    interface Model extends BaseModel {
        void commit(int requestCode,String id, String content, HttpCallback callback);

        /**
         * Differs from commit only by the extra video String.
         */
        void commitVideo(int requestCode,String id, String content,String video, HttpCallback callback);

        void getList(int requestCode, String userId, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void commit(String id, String content);

        public abstract void commitVideo(String id, String content,String video);

        public abstract void getList(String userId);
    }
}
