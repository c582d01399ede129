/*
 * Drives a filtered, paged order list plus quit and order actions. requestFirstList sends sex,
 * userId, range and whatDo to the model, and the view receives the list together with the same
 * four filters. requestPageList loads later pages by page and page-size strings. quitOrder and
 * requestOrder each report back through their own View callback.
 */
package com.dorvivia.yueyue.mvp.contract;

import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvivia.yueyue.bean.OrderTwoOutBean1;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;

public interface OrderTwoContract {
    interface View extends IBaseView {

        void refreshFirstListSuccess(ArrayList<OrderTwoOutBean1> list, String sex, String userId, String rangeStr, String whatDo);

        void refreshQuitSuccess();

        void refreshOrderSuccess(int position, Button button);
    }

    interface Model extends BaseModel {

        void requestFirstList(String sex, String userId, String rangeStr, String whatDo, HttpCallback callback);

        /**
         * The paging calls carry no request code, unlike quitOrder.
         */
        void requestPageList(String pageStr, String pageSizeStr, HttpCallback callback);

        void quitOrder(int requestCode, HttpCallback callback);

        /**
         * position goes to the model alongside userId, while the Button stays in the presenter and
         * reappears in refreshOrderSuccess with the same position.
         */
        void requestOrder(String userId, int position, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取筛选第一页数据
         */
        public abstract void requestFirstList(String sex, String userId, String rangeStr, String whatDo, PullToRefreshListView listView);

        /**
         * 请求更多订单
         */
        public abstract void requestPageList(String pageStr, String pageSizeStr, PullToRefreshListView listView);

        /**
         * 申请退出
         */
        public abstract void quitOrder();

        /**
         * 申请下单
         */
        public abstract void requestOrder(int position, String detailUserId, Button order_three_button_confirm);
    }

}
