/*
 * Declares three requests: wallet info, and two that each take a userId and a money String. Each
 * presenter method matches a model method minus the requestCode and HttpCallback. The view gets
 * every result as a raw String, with no parsed bean type. Wallet info arrives through
 * getWalletInfoSuccess, order info through refreshZfbSuccess or getOrderStrSuccess.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface ChongZhiContract {
    interface View extends IBaseView{
        void getWalletInfoSuccess(String walletInfo);
        void refreshZfbSuccess(String orderInfo);
        void getOrderStrSuccess(String orderInfo);
    }

    interface Model extends BaseModel {
        void getWalletInfo(int requestCode, HttpCallback callback);
        void getZfbData(int requestCode,String userId,String money,HttpCallback callback);
        void getOrderStr(int requestCode,String userId,String money,HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<ChongZhiContract.View, ChongZhiContract.Model>{
        public abstract void getWalletInfo();
        public abstract void getZfbData(String userId,String money);
        public abstract void getOrderStr(String userId, String money);
    }
}
