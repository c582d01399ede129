/*
 * Edits personal information. updateImage and crestFile each send a local path to the model, and
 * the view has two boolean callbacks for these, imgSuccess and creatSuccess. commitInfo posts
 * eight profile strings and ends in editInfoSuccess.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

public interface PerInfoEditContract {

    interface View extends IBaseView {

        void creatSuccess(boolean bool);

        void imgSuccess(boolean bool);

        void editInfoSuccess();

    }

    interface Model extends BaseModel {

        void updateImage(int requestCode, String path, HttpCallback callback);

        void crestFile(int requestCode,String path, HttpCallback callback);

        /**
         * The eight strings appear in the same order as in the presenter's commitInfo, so a
         * positional forward keeps each field in place.
         */
        void commitInfo(int requestCode, String nickname, String sign, String height, String weight, String sex, String birthday, String beizhu, String zhufu,
                        HttpCallback callback);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void updateImage(String path);

        public abstract void crestFile(String path);

        public abstract void commitInfo(String nickname, String sign, String height, String weight, String sex, String birthday, String beizhu, String zhufu);

    }

}
