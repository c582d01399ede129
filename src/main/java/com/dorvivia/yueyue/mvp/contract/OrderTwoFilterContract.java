/*
 * Loads the first filtered page and the filter labels for an order type. requestFirstList forwards
 * sex, userId, range and whatDo, and the view gets the list with every filter except whatDo.
 * getWhatDoInfo returns WhatDoBean labels.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.bean.OrderTwoOutBean1;
import com.dorvivia.yueyue.bean.WhatDoBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public interface OrderTwoFilterContract {
    interface View extends IBaseView {

        void refreshFirstListSuccess(ArrayList<OrderTwoOutBean1> list, String sex, String userId, String rangeStr);

        void refreshWhatDoInfo(List<WhatDoBean> list);

    }

    interface Model extends BaseModel {

        void requestFirstList(String sex, String userId, String rangeStr, String whatDo, HttpCallback callback);

        /**
         * The model takes orderType as a String, while the presenter's getWhatDoInfo takes an int,
         * so the presenter turns that int into the string sent here.
         */
        void getWhatDoInfo(String orderType, HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取筛选第一页数据
         */
        public abstract void requestFirstList(String sex, String userId, String rangeStr, String whatDo);

        /**
         * 获取各自的3个筛选title的标签
         */
        public abstract void getWhatDoInfo(int orderTypes);
    }

}
