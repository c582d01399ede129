/*
 * Declares loading all labels and committing a label edit. The presenter's commitEditLabel takes
 * labelId, while the model's version takes whichId plus a requestCode and HttpCallback. The view
 * receives LabelOutBean items through getLabelSuccess and a data-free editLabelSuccess.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.LabelOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface LableEditContract {
    interface View extends IBaseView{
        void getLabelSuccess(List<LabelOutBean> bean);

        void editLabelSuccess();
    }

    interface Model extends BaseModel {
        void getAllLabel(int requestCode, HttpCallback callback);

        void commitEditLabel(int requestCode, String whichId, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getAllLabel();

        public abstract void commitEditLabel(String labelId);
    }
}
