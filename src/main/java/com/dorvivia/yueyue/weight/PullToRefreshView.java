/*
 * Wraps one scrollable child between two bars and shows either bar by scrolling the whole layout.
 * The header is pushed above the top by a negative margin, and the footer is added after the
 * inflated children. onInterceptTouchEvent watches moves, and once startPull finds a pull past the
 * touch slop at the child's top or bottom, it takes the gesture from the child. onTouchEvent then
 * turns finger movement into a damped offset, and release either snaps back or holds the bar open
 * and calls the listener. mRefreshing blocks new pulls from that call until the matching complete
 * method clears it and scrolls back to 0.
 */
package com.dorvivia.yueyue.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载容器: a vertical LinearLayout around one scrollable child. The header above it is
 * hidden by a negative top margin and the footer lies below the bottom edge; the whole is scrolled to
 * show either. Pulling down at the top of the child shows the
 * header, pulling up at its bottom shows the footer, and pulling far enough before release starts a
 * refresh until onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Which bar the current gesture is pulling; PULL_NONE also means no gesture has been taken
     * from the child.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_HEADER = 1;
    private static final int PULL_FOOTER = 2;

    private View mHeaderView;
    private View mFooterView;
    private TextView mHeaderText;
    private TextView mHeaderTime;
    private TextView mFooterText;
    private ProgressBar mHeaderProgress;
    private ProgressBar mFooterProgress;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mPullMode = PULL_NONE;
    /**
     * Damped pull in px, never negative, measured from where the pull began; release compares it
     * with the bar's height to decide whether to refresh.
     */
    private float mPullDistance;
    /**
     * Y of the last handled event; it is reset when a pull starts so the slop already moved is not
     * counted.
     */
    private float mLastY;
    /**
     * True from a release past the threshold until onHeaderRefreshComplete or
     * onFooterRefreshComplete; while it is set, startPull refuses every pull.
     */
    private boolean mRefreshing;
    private int mTouchSlop;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderText = newText("下拉刷新");
        // empty until the first refresh completes; it keeps its line so the height stays the same
        mHeaderTime = newText("");
        mHeaderView = newBar(mHeaderProgress, mHeaderText, mHeaderTime);
        // newBar measured the bar unspecified, so its height is known here before any layout; the
        // bar gets exactly that height, and a negative top margin of the same amount puts it just
        // above the visible area.
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight);
        params.topMargin = -mHeaderHeight;
        // Added at index 0, before any inflated children.
        addView(mHeaderView, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFooterProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        mFooterText = newText("上拉加载更多");
        // onFinishInflate runs after the XML children are added, so the footer lands last, below
        // the content; its height is the release threshold for loading.
        mFooterView = newBar(mFooterProgress, mFooterText, null);
        mFooterHeight = mFooterView.getMeasuredHeight();
        addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFooterHeight));
    }

    private TextView newText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(13);
        textView.setTextColor(Color.parseColor("#999999"));
        return textView;
    }

    /** progress + text column, centred; measured so its height is known */
    private View newBar(ProgressBar progress, TextView text, TextView subText) {
        // 10dp of padding, e.g. 30 px at density 3.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(pad, pad, pad, pad);
        // The progress bar starts GONE, so it takes no space when measured, and the bar's height
        // comes from the text column plus top and bottom padding.
        progress.setVisibility(GONE);
        bar.addView(progress);
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(pad, 0, 0, 0);
        texts.addView(text);
        if (subText != null) {
            texts.addView(subText);
        }
        bar.addView(texts);
        bar.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return bar;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    /**
     * 头部刷新结束, lastUpdated is shown under the header text from now on
     */
    public void onHeaderRefreshComplete(String lastUpdated) {
        mHeaderTime.setText(lastUpdated);
        mHeaderProgress.setVisibility(GONE);
        mHeaderText.setText("下拉刷新");
        // Clearing mRefreshing lets startPull accept pulls again, and setOffset(0) hides the bar.
        mRefreshing = false;
        setOffset(0);
    }

    /**
     * 底部加载结束
     */
    public void onFooterRefreshComplete() {
        mFooterProgress.setVisibility(GONE);
        mFooterText.setText("上拉加载更多");
        mRefreshing = false;
        setOffset(0);
    }

    /** >0 shows that much of the header, <0 that much of the footer */
    private void setOffset(int offset) {
        // Scrolling by a negative amount moves the content down: offset 60 gives scrollY -60 and
        // reveals 60 px of header, while offset -60 reveals 60 px of footer.
        scrollTo(0, -offset);
    }

    /** the scrollable child: the first view that is neither header nor footer */
    private View getContent() {
        // The header is always index 0 and the footer the last child, so this returns the first
        // inflated child, or null when there is none.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    private boolean startPull(float dy) {
        View content = getContent();
        // A move within the touch slop is ignored so taps and small jitters still reach the child.
        if (mRefreshing || content == null || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        // Down pulls need a header listener and a child that cannot scroll up; up pulls need a
        // footer listener and a child that cannot scroll down. A move the child could still scroll
        // is left to it.
        if (dy > 0 && mOnHeaderRefreshListener != null && !content.canScrollVertically(-1)) {
            mPullMode = PULL_HEADER;
        } else if (dy < 0 && mOnFooterRefreshListener != null && !content.canScrollVertically(1)) {
            mPullMode = PULL_FOOTER;
        } else {
            return false;
        }
        mPullDistance = 0;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Each new gesture starts unclaimed.
                mPullMode = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once startPull sets a mode, returning true takes the rest of the gesture from
                // the child; mLastY moves here so the slop is not part of the pull.
                if (mPullMode == PULL_NONE && startPull(ev.getY() - mLastY)) {
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mPullMode != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                // Claims the gesture so later moves reach this method when the child does not
                // handle touches.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A pull can also start here rather than through interception, when the events
                // come straight to this view.
                if (mPullMode == PULL_NONE) {
                    if (startPull(y - mLastY)) {
                        mLastY = y;
                    }
                    return true;
                }
                // 阻尼: the view moves half the finger distance
                float dy = (y - mLastY) / 2;
                mLastY = y;
                if (mPullMode == PULL_HEADER) {
                    // Clamped at 0 so moving back past the start does not reveal the other bar;
                    // with an 80 px header the text turns to the release hint after 160 px of
                    // finger travel.
                    mPullDistance = Math.max(0, mPullDistance + dy);
                    mHeaderText.setText(mPullDistance >= mHeaderHeight ? "松开后刷新" : "下拉刷新");
                    setOffset((int) mPullDistance);
                } else {
                    // Pulling up makes dy negative, so subtracting it grows the distance, and the
                    // negative offset then reveals the footer.
                    mPullDistance = Math.max(0, mPullDistance - dy);
                    mFooterText.setText(mPullDistance >= mFooterHeight ? "松开后加载" : "上拉加载更多");
                    setOffset(-(int) mPullDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        // The mode is read, then cleared first, so the next gesture starts unclaimed whichever
        // branch runs.
        int mode = mPullMode;
        mPullMode = PULL_NONE;
        // Past the threshold the bar is held fully open rather than at the pulled distance; the
        // listener is non-null because startPull only enters a mode when its listener is set.
        if (mode == PULL_HEADER && mPullDistance >= mHeaderHeight) {
            mRefreshing = true;
            setOffset(mHeaderHeight);
            mHeaderText.setText("正在刷新...");
            mHeaderProgress.setVisibility(VISIBLE);
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        } else if (mode == PULL_FOOTER && mPullDistance >= mFooterHeight) {
            mRefreshing = true;
            setOffset(-mFooterHeight);
            mFooterText.setText("正在加载...");
            mFooterProgress.setVisibility(VISIBLE);
            mOnFooterRefreshListener.onFooterRefresh(this);
        } else if (mode != PULL_NONE) {
            setOffset(0);
        }
        mPullDistance = 0;
    }
}
