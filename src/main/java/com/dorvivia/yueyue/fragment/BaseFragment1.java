/*
 * Base for fragments built on the MVP pieces. onCreate calls initPresenters, so a subclass's view
 * and presenter exist before its own onCreate body and before getRootView runs. Data loads lazily:
 * loadData runs only when the page is both resumed and visible, triggered by whichever of
 * setUserVisibleHint or onResume comes second. The flag that loadData returns blocks repeat loads
 * until the view is destroyed.
 */
package com.dorvivia.yueyue.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvivia.yueyue.R;

/**
 * Fragment base: MVP set-up in initPresenters() (after attach, before the subclass's onCreate
 * body) and lazy loading once the page is visible.
 */
public abstract class BaseFragment1 extends Fragment {

    protected Activity activity;
    // 当前页面是否已加载过数据
    private boolean isLoadData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for subclasses; it is set only once the fragment is attached.
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getRootView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page that becomes visible before it is resumed skips loading here and is loaded by
        // onResume instead.
        if (isVisibleToUser && isResumed()) {
            isLoadData = loadData(isLoadData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a page that was marked visible before it resumed, so its first resume loads it.
        if (getUserVisibleHint()) {
            isLoadData = loadData(isLoadData);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图重建后需要重新加载
        isLoadData = false;
    }

    protected abstract void initPresenters();

    public abstract View getRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Loads the page unless isLoadData says it already has; returns the new flag.
     */
    public abstract boolean loadData(boolean isLoadData);

    /**
     * Sets the title bar texts inside root; flag shows the back button (finishes the activity).
     */
    public void setTitle(View root, String title, String right, boolean flag) {
        ((TextView) root.findViewById(R.id.title)).setText(title);
        ((TextView) root.findViewById(R.id.right_title)).setText(right);
        // The listener is attached whatever flag is; when flag is false the button is invisible
        // and cannot be tapped.
        View back = root.findViewById(R.id.left_return);
        back.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
