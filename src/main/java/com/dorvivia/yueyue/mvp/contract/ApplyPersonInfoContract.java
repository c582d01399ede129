/*
 * Groups the view, model and presenter types for submitting a person's details. The presenter's
 * commitInfo takes the same eight Strings as the model's but no requestCode or HttpCallback. Any
 * implementation that forwards to the model must supply those two. editInfoSuccess is the only
 * callback the view adds.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface ApplyPersonInfoContract {
    interface View extends IBaseView{
        void editInfoSuccess();
    }
    interface Model extends BaseModel {
        /**
         * Every field is passed as a String, age included, and images is a single String.
         */
        void commitInfo(int requestCode,String userId, String username, String sex, String age, String position, String category, String phoneNum, String images, HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<ApplyPersonInfoContract.View, ApplyPersonInfoContract.Model>{
        public abstract void commitInfo(String userId, String username, String sex, String age, String position, String category, String phoneNum, String images);
    }
}
