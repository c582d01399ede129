/*
 * Empty view, model and presenter types that fix the View and Model pair this contract's
 * BasePresenter is bound to, with no calls beyond the base types.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;

public interface ApplyFirstContract {
    interface View extends IBaseView{
    }

    interface Model extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<View,Model> {
    }
}
