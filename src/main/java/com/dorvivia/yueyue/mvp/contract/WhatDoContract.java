/*
 * Fetches WhatDoBean entries for a type and gives the view that list plus an isNewMessage string.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.WhatDoBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.List;

public interface WhatDoContract {
    interface View extends IBaseView {
        void refreshGridViewData(List<WhatDoBean> whatDoBeanList, String isNewMessage);
    }

    interface Model extends BaseModel {
        /**
         * Unlike the other models here it has no request type argument, and type arrives as a
         * string although the presenter accepts an int.
         */
        void getWhatDoInfo(String type, HttpCallback httpCallback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getWhatDoInfo(int type);
    }
}
