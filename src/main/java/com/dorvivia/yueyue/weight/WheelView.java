/*
 * Draws a vertical picker from an adapter's item views, keeping a current index plus a pixel
 * offset of less than one row either way. Touch drags and the Scroller's fling or snap animations
 * all feed pixel deltas into doScroll. doScroll turns whole rows of offset into index changes,
 * clamps at the first and last item and notifies change listeners. When a drag or fling ends,
 * justify starts a short scroll to the nearest row, and finishScrolling then reports the end of
 * scrolling. The adapter's data-set observer drops the cached views so they are rebuilt on the
 * next draw.
 */
package com.dorvivia.yueyue.weight;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.dorvivia.yueyue.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: shows visibleItems rows of the adapter around the current item; dragging scrolls it,
 * a fling keeps it rolling, and on release it settles on the nearest item. Item views are built once
 * per index and kept, so sizes set on them later (Utils.setTextviewSize) stay.
 */
public class WheelView extends View {

    /**
     * Length in ms of the snap animation started by justify.
     */
    private static final int SNAP_DURATION = 300;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = 5;
    /** 内容相对静止位置的偏移(px), >0 表示往下拉(上一项靠近中间) */
    private int mScrollingOffset = 0;
    /**
     * True from the first drag or fling until finishScrolling; it gates the start and finish
     * scroll callbacks so each fires once per scroll.
     */
    private boolean mScrolling;
    private boolean mDragging;
    /**
     * Set while the Scroller runs a snap from justify, so that computeScroll ends scrolling rather
     * than snapping again when the snap finishes.
     */
    private boolean mJustifying;
    private float mDownY;
    private float mLastY;
    /**
     * Scroller positions are absolute from 0, and this last value turns them into per-frame
     * deltas.
     */
    private int mLastScrollerY;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinFling;
    private int mMaxFling;
    /**
     * Item views cached by adapter index and cleared by resetItems.
     */
    private SparseArray<View> mItemViews = new SparseArray<>();
    private View mEmptyView;
    private Paint mLinePaint;
    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetItems();
        }

        @Override
        public void onInvalidated() {
            resetItems();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFling = config.getScaledMinimumFlingVelocity();
        mMaxFling = config.getScaledMaximumFlingVelocity();
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.parseColor("#dddddd"));
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (mAdapter != null) {
            // Stops observing the old adapter so its changes no longer reset this wheel.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        resetItems();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 选中某项(超出范围的取最近的一项), stops any scrolling
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped: with 10 items, 15 selects 9 and -2 selects 0.
        index = Math.max(0, Math.min(index, count - 1));
        // Stops any fling or snap so computeScroll does not move the wheel away from the chosen
        // item.
        mScroller.forceFinished(true);
        mScrollingOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChanged(old, index);
        }
        finishScrolling();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Rows share the padded height equally, e.g. 250 px with 5 visible items gives 50 px. The
        // result is 0 before layout or with no visible items, which callers treat as nothing to
        // draw or scroll.
        return mVisibleItems > 0 && height > 0 ? height / mVisibleItems : 0;
    }

    private void resetItems() {
        mItemViews.clear();
        mEmptyView = null;
        mScrollingOffset = 0;
        int count = getItemsCount();
        // Keeps the current index inside the new data; with no items it becomes 0.
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    private View getItemView(int index) {
        View view = mItemViews.get(index);
        if (view == null) {
            // Built once per index and reused; the adapter is given no view to recycle and no
            // parent.
            view = mAdapter.getItem(index, null, null);
            mItemViews.put(index, view);
        }
        return view;
    }

    private View getEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = mAdapter.getEmptyItem(null, null);
        }
        return mEmptyView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantWidth = 0;
        int wantHeight = 0;
        if (getItemsCount() > 0) {
            // 当前项用大号字, 以它的尺寸为准
            View view = getItemView(Math.min(mCurrentItem, getItemsCount() - 1));
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            wantWidth = view.getMeasuredWidth();
            // The wanted height is that one row times the visible count; drawing still uses
            // getItemHeight, which divides whatever height the view actually got.
            wantHeight = view.getMeasuredHeight() * mVisibleItems;
        }
        wantWidth += getPaddingLeft() + getPaddingRight();
        wantHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        if (mAdapter == null || itemHeight <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top of the centre row: with 250 px of content and 50 px rows, it starts 100 px below the
        // top padding.
        int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        int count = getItemsCount();
        // One extra row is drawn above and below the visible ones so rows sliding in with the
        // offset appear: 5 visible items draw 7 rows, i from -3 to 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            // Positions past either end draw the adapter's empty item, or nothing when that is
            // null.
            View view = index >= 0 && index < count ? getItemView(index) : getEmptyView();
            if (view == null) {
                continue;
            }
            // A view is measured and laid out again only when its size no longer matches a row or
            // it asked for layout, such as after a text size change.
            if (view.isLayoutRequested() || view.getWidth() != width || view.getHeight() != itemHeight) {
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, itemHeight);
            }
            canvas.save();
            // Each row sits a whole number of rows from the centre, shifted by the shared offset.
            canvas.translate(getPaddingLeft(), centerTop + i * itemHeight + mScrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // 选中框的上下两条线
        canvas.drawLine(getPaddingLeft(), centerTop, getWidth() - getPaddingRight(), centerTop, mLinePaint);
        canvas.drawLine(getPaddingLeft(), centerTop + itemHeight, getWidth() - getPaddingRight(),
                centerTop + itemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no items, or when disabled, leaves the touch unhandled by this
        // view.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                mScroller.forceFinished(true);
                mJustifying = false;
                if (getParent() != null) {
                    // Stops a parent, such as a scrolling container, from taking the drag away
                    // from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // A drag starts only after the slop, and mLastY is reset there so the slop is not
                // scrolled.
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = y;
                    if (!mScrolling) {
                        mScrolling = true;
                        for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                            listener.onScrollingStarted(this);
                        }
                    }
                }
                if (mDragging) {
                    // Rounding to whole pixels and advancing mLastY by only the rounded amount
                    // keeps the fraction for the next move, so slow drags are not lost.
                    int delta = Math.round(y - mLastY);
                    mLastY += delta;
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    mDragging = false;
                    // A cancel never flings. A fast release flings with an effectively unbounded
                    // range, and doScroll stops it at an end.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > mMinFling) {
                        mLastScrollerY = 0;
                        mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        postInvalidateOnAnimation();
                    } else {
                        justify();
                    }
                } else if (mScrolling) {
                    // 惯性滚动被按住后松开
                    justify();
                }
                // The tracker is recycled after every gesture and obtained again on the next
                // event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        int delta = y - mLastScrollerY;
        mLastScrollerY = y;
        // doScroll returns true at an end of the list, and the scroller is then stopped so a fling
        // does not keep pushing against it.
        boolean stopped = delta != 0 && doScroll(delta);
        if (stopped) {
            mScroller.forceFinished(true);
        }
        if (mScroller.isFinished()) {
            // A finished snap ends scrolling, while a finished or stopped fling is first snapped
            // to the nearest row.
            if (mJustifying) {
                finishScrolling();
            } else {
                justify();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }

    /**
     * 滚动 delta 像素; returns true when an end of the list stopped it
     */
    private boolean doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        if (itemHeight <= 0 || count == 0) {
            return true;
        }
        // The offset is kept under one row: with 40 px rows, offset 10 plus delta 75 is 85, steps
        // is 2, the index goes back two and the offset becomes 5. An offset of -85 gives steps -2
        // (division truncates toward zero), so the index goes forward two and the offset becomes
        // -5.
        int offset = mScrollingOffset + delta;
        int steps = offset / itemHeight;
        int pos = mCurrentItem - steps;
        offset -= steps * itemHeight;
        boolean stopped = false;
        // At the first item the content may not be pulled further down (positive offset), and at
        // the last item not further up; either case pins the offset to 0 and reports a stop.
        if (pos <= 0 && (pos < 0 || offset > 0)) {
            pos = 0;
            offset = 0;
            stopped = true;
        } else if (pos >= count - 1 && (pos > count - 1 || offset < 0)) {
            pos = count - 1;
            offset = 0;
            stopped = true;
        }
        mScrollingOffset = offset;
        if (pos != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = pos;
            notifyChanged(old, pos);
        }
        invalidate();
        return stopped;
    }

    /**
     * 对齐到最近的一项
     */
    private void justify() {
        int itemHeight = getItemHeight();
        int delta = -mScrollingOffset;
        // Past half a row, the wheel moves on to the neighbour if there is one. With 40 px rows
        // and offset 25, delta is 15, which doScroll turns into one step back with offset 0;
        // offset 15 gives delta -15, back to the current item.
        if (mScrollingOffset > itemHeight / 2 && mCurrentItem > 0) {
            delta = itemHeight - mScrollingOffset;
        } else if (mScrollingOffset < -itemHeight / 2 && mCurrentItem < getItemsCount() - 1) {
            delta = -itemHeight - mScrollingOffset;
        }
        // Already aligned, so no animation is needed.
        if (delta == 0) {
            finishScrolling();
            return;
        }
        mJustifying = true;
        mLastScrollerY = 0;
        mScroller.startScroll(0, 0, 0, delta, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    private void finishScrolling() {
        mJustifying = false;
        if (mScrolling) {
            mScrolling = false;
            // Listeners are iterated over a copy so a callback may add or remove listeners without
            // a ConcurrentModificationException.
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        // 监听里可能改了条目的字号
        invalidate();
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
