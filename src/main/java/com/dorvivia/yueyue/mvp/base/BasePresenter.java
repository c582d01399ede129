/*
 * Presenter base holding typed view and model references plus a context; all three stay null until
 * setViewAndModel and setContext are called.
 */
package com.dorvivia.yueyue.mvp.base;

import android.content.Context;

/**
 * Presenter base: holds the contract's view and model and the hosting context.
 */
public abstract class BasePresenter<V extends IBaseView, M extends BaseModel> {

    protected V mView;
    protected M mModel;
    protected Context mContext;

    public BasePresenter() {
    }

    public void setViewAndModel(V view, M model) {
        mView = view;
        mModel = model;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
