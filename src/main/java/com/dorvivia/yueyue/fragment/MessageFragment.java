/*
 * Shows the conversation list screen: initPresenters builds a MessageView, MessagePresenter and
 * MessageModel and links them, getRootView puts a title on the view's root, and loadData asks the
 * view to fetch its data once.
 */
package com.dorvivia.yueyue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.yueyue.mvp.model.MessageModel;
import com.dorvivia.yueyue.mvp.presenter.MessagePresenter;
import com.dorvivia.yueyue.mvp.view.MessageView;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * Function:  会话列表
 */

public class MessageFragment extends BaseFragment1 {

    private MessagePresenter mPresenter;
    private MessageView mView;
    private ConversationListFragment mFragment;

    @Override
    protected void initPresenters() {
        mView = new MessageView(getContext());
        mPresenter = new MessagePresenter();
        mPresenter.setContext(getContext());
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new MessageModel());
        // Gives the view a reference back to this fragment once the presenter is linked.
        mView.setFragment(this);
    }

    @Override
    public View getRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = mView.obtainRootView();
        setTitle(view, "消息", "", false);
        return view;
    }

    @Override
    public boolean loadData(boolean isLoadData) {
        // Calls the view's initData rather than a loadData, and only while the passed flag is
        // false; it returns true so a caller that keeps the value skips later calls.
        if (!isLoadData) {
            mView.initData();
            isLoadData = true;
        }
        return isLoadData;
    }

}
