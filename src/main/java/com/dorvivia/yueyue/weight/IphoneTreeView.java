/*
 * Draws a floating group header over an expandable list whose groups stay expanded. The header
 * view is not a child of the list: onMeasure and onLayout size it by hand, each layout and scroll
 * calls configureHeaderView to choose the group at the top and a vertical offset, and dispatchDraw
 * paints it after the rows. The adapter decides through BillTreeView.PinnedHeaderAdapter whether
 * the header shows and what it contains.
 */
package com.dorvivia.yueyue.weight;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView with a pinned group header: the header view (setHeaderView) is drawn over the top
 * of the list for the group whose rows are at the top, configured by an adapter implementing
 * BillTreeView.PinnedHeaderAdapter, and pushed up by the next group's row. Groups are kept expanded.
 */
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener {

    private View mHeaderView;
    private int mHeaderHeight;
    private boolean mHeaderVisible;
    private int mHeaderOffset;
    private BillTreeView.PinnedHeaderAdapter mPinnedAdapter;
    /**
     * Re-expands every group whenever the adapter reports a change, so newly added groups also
     * appear open.
     */
    private final DataSetObserver mExpandAll = new DataSetObserver() {
        @Override
        public void onChanged() {
            expandAll();
        }
    };

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolling; another setOnScrollListener call would replace
        // this and the header would stop following the scroll.
        setOnScrollListener(this);
    }

    /**
     * @param height header height in px
     */
    public void setHeaderView(View view, int height) {
        mHeaderView = view;
        mHeaderHeight = height;
        // Params are set here because the header is never added to a parent that would supply
        // them.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setFadingEdgeLength(0);
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The observer comes off the old adapter first, so that adapter's later changes no longer
        // expand this list's groups.
        if (getExpandableListAdapter() != null) {
            getExpandableListAdapter().unregisterDataSetObserver(mExpandAll);
        }
        super.setAdapter(adapter);
        // An adapter without the interface is still shown, but configureHeaderView then never
        // shows a header.
        mPinnedAdapter = adapter instanceof BillTreeView.PinnedHeaderAdapter
                ? (BillTreeView.PinnedHeaderAdapter) adapter : null;
        if (adapter != null) {
            adapter.registerDataSetObserver(mExpandAll);
            expandAll();
        }
    }

    private void expandAll() {
        for (int i = 0; i < getExpandableListAdapter().getGroupCount(); i++) {
            expandGroup(i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Measured here at the exact list width and fixed height, since the framework only
            // measures real children.
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Pinned at the top-left; configureHeaderView then decides visibility and offset for
            // the current rows.
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderHeight);
            configureHeaderView();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows, so the header covers them.
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            canvas.save();
            // mHeaderOffset is zero or negative, sliding the header up as the next group's row
            // arrives.
            canvas.translate(0, mHeaderOffset);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mHeaderView != null) {
            configureHeaderView();
            // Only a redraw applies the new header offset and content.
            invalidate();
        }
    }

    private void configureHeaderView() {
        mHeaderVisible = false;
        // Visibility is reset first, so every early return leaves the header hidden.
        if (mHeaderView == null || mPinnedAdapter == null || getChildCount() == 0) {
            return;
        }
        // The first visible flat position is turned into group and child; a group row gives child
        // -1.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        // TYPE_NULL covers list header or footer views that belong to no group.
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0) {
            return;
        }
        int state = mPinnedAdapter.getPinnedHeaderState(group, child);
        if (state == BillTreeView.PinnedHeaderAdapter.PINNED_HEADER_GONE) {
            return;
        }
        int offset = 0;
        // next is the on-screen index of the following group's row, or -1 after the last group;
        // only a row below the first that is on screen can push.
        if (state == BillTreeView.PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP) {
            // the next group's row pushes the header out of the top
            int next = group + 1 < getExpandableListAdapter().getGroupCount()
                    ? getFlatListPosition(getPackedPositionForGroup(group + 1)) - getFirstVisiblePosition() : -1;
            if (next > 0 && next < getChildCount()) {
                int top = getChildAt(next).getTop();
                if (top < mHeaderHeight) {
                    // E.g. header 100 px and next row top at 60: offset -40, so the header's
                    // bottom rests on that row.
                    offset = top - mHeaderHeight;
                }
            }
        }
        // Alpha follows the part still shown: offset -40 on 100 px gives 255 * 60 / 100 = 153; the
        // height check avoids dividing by zero.
        int alpha = mHeaderHeight > 0 ? 255 * (mHeaderHeight + offset) / mHeaderHeight : 255;
        mPinnedAdapter.configurePinnedHeader(mHeaderView, group, child, alpha);
        // The adapter may have changed the header's content, and nothing else lays out a view
        // outside the hierarchy, so it is measured and laid out again here.
        if (mHeaderView.isLayoutRequested()) {
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
            mHeaderView.layout(0, 0, getWidth(), mHeaderHeight);
        }
        mHeaderOffset = offset;
        mHeaderVisible = true;
    }
}
