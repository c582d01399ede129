// Stand-in for the Android-PullToRefresh library's PullToRefreshBase, written for this project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout holding the refreshable view T. Dragging down past a threshold while T
 * is at its top (mode allows start) calls onPullDownToRefresh; dragging up while T is at its
 * bottom (mode allows end) calls onPullUpToRefresh. onRefreshComplete() ends the refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Lacks the library's MANUAL_REFRESH_ONLY value.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    final LoadingLayout mHeader;
    final LoadingLayout mFooter;
    private T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private final int mTouchSlop;
    private final int mThreshold;
    private float mDownY;
    private int mPullDir; // 1 pulling from start, -1 from end, 0 none

    /**
     * The XML attribute ptrMode is not read here, unlike the library, so the mode stays
     * PULL_FROM_START until setMode is called.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always vertical; the library also offers horizontal pulling, for example around a
        // HorizontalScrollView.
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context, true);
        mFooter = new LoadingLayout(context, false);
        T view = createRefreshableView(context, attrs);
        // T was built from this view's XML attributes: it must not share the id or the visibility.
        view.setId(View.NO_ID);
        view.setVisibility(View.VISIBLE);
        if (holdsLoadingLayouts()) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mRefreshableView = view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when createRefreshableView put mHeader/mFooter inside T itself. */
    boolean holdsLoadingLayouts() {
        return false;
    }

    /** Children declared in XML go into the refreshable view when it is a plain container. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh from the start edge, as a pull-down would (only if the mode allows it). */
    public final void setRefreshing() {
        if (mMode.permitsStart()) {
            startRefresh(true);
        }
    }

    /** Starts a refresh from the end edge, as a pull-up would (only if the mode allows it). */
    public final void setRefreshingFromEnd() {
        if (mMode.permitsEnd()) {
            startRefresh(false);
        }
    }

    public final void onRefreshComplete() {
        // Labels reset at once with no scroll-back animation, unlike the library, which scrolls
        // the header or footer back out of view.
        mRefreshing = false;
        mHeader.reset();
        mFooter.reset();
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final List<ILoadingLayout> layouts = new ArrayList<>();
        if (includeStart) {
            layouts.add(mHeader);
        }
        if (includeEnd) {
            layouts.add(mFooter);
        }
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                for (ILoadingLayout l : layouts) l.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (ILoadingLayout l : layouts) l.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                for (ILoadingLayout l : layouts) l.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (ILoadingLayout l : layouts) l.setReleaseLabel(releaseLabel);
            }
        };
    }

    private void startRefresh(boolean fromStart) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        (fromStart ? mHeader : mFooter).refreshing();
        if (mListener != null) {
            if (fromStart) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
    }

    /** Decides from the drag so far whether a pull begins. */
    private void checkPull(float dy) {
        if (mPullDir != 0 || mRefreshing || mRefreshableView == null) {
            return;
        }
        if (dy > mTouchSlop && mMode.permitsStart() && !mRefreshableView.canScrollVertically(-1)) {
            mPullDir = 1;
        } else if (dy < -mTouchSlop && mMode.permitsEnd() && !mRefreshableView.canScrollVertically(1)) {
            mPullDir = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mPullDir != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDir = 0;
                return mMode != Mode.DISABLED && !mRefreshing;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev.getY() - mDownY);
                if (mPullDir != 0) {
                    (mPullDir > 0 ? mHeader : mFooter).pulling((ev.getY() - mDownY) * mPullDir >= mThreshold);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDir != 0) {
                    boolean fromStart = mPullDir > 0;
                    boolean past = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (ev.getY() - mDownY) * mPullDir >= mThreshold;
                    mPullDir = 0;
                    (fromStart ? mHeader : mFooter).reset();
                    if (past) {
                        startRefresh(fromStart);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
