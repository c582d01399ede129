/*
 * Declares one list fetch by user id. The presenter's getList takes only the id, while the model's
 * adds a requestCode and HttpCallback. The view receives CancleServiceOutBean items through
 * refreshGetListSuccess.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.CancleServiceOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface CancleServiceContract {
    interface View extends IBaseView{
        void refreshGetListSuccess(List<CancleServiceOutBean> bean);
    }

    interface Model extends BaseModel {
        void getList(int requestCode, String userId, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getList( String userId );
    }
}
