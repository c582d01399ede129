/*
 * Builds the message tab in two steps. obtainRootView inflates fragment_message, then initData
 * places a ConversationListFragment into its conversation_list container through the host
 * fragment's child FragmentManager. setFragment must run before initData, which reads mFragment.
 * The container must already be in the host fragment's view, so initData belongs after
 * obtainRootView.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.fragment.MessageFragment;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.MessageContract;
import com.dorvivia.yueyue.mvp.presenter.MessagePresenter;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 消息 tab: 融云会话列表
 */
public class MessageView extends BaseView implements MessageContract.View {
    private View mView;
    private MessagePresenter mPresenter;
    /**
     * The host whose child FragmentManager owns the conversation list; null until setFragment.
     */
    private MessageFragment mFragment;

    public MessageView(Context context) {
        super(context);
    }

    public void setPresenter(MessagePresenter presenter) {
        mPresenter = presenter;
    }

    public void setFragment(MessageFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_message, null);
        return mView;
    }

    /**
     * 第一次显示时挂上会话列表;页面重建时子 fragment 由 FragmentManager 恢复,不再重复添加。
     */
    public void initData() {
        FragmentManager fm = mFragment.getChildFragmentManager();
        if (fm.findFragmentById(R.id.conversation_list) == null) {
            // commitAllowingStateLoss lets the add go through after state was saved, where commit
            // would throw. An add made then can be lost if that saved state is restored.
            fm.beginTransaction().add(R.id.conversation_list, new ConversationListFragment())
                    .commitAllowingStateLoss();
        }
    }
}
