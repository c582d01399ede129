/*
 * Declares the adapter contract IphoneTreeView needs to fill and slide its pinned group header;
 * the outer class only namespaces it.
 */
package com.dorvivia.yueyue.weight;

import android.view.View;

import java.util.List;

/**
 * Holds the contract between a bill list adapter and the pinned group header of IphoneTreeView.
 */
public final class BillTreeView {

    private BillTreeView() {
    }

    /**
     * Implemented by the ExpandableListAdapter given to IphoneTreeView, which checks for it with
     * instanceof and draws no header without it; any state other than PINNED_HEADER_GONE shows the
     * header, and only PINNED_HEADER_PUSHED_UP lets it slide.
     */
    public interface PinnedHeaderAdapter {
        /** 不显示浮动头 */
        int PINNED_HEADER_GONE = 0;
        /** 浮动头在顶部, 下一组的行到达时被顶上去 */
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * One of the PINNED_HEADER_ states for the row at the top of the list (childPosition -1 = the group row).
         */
        int getPinnedHeaderState(int groupPosition, int childPosition);

        /**
         * Binds the header to the group at the top; alpha 0..255 as it is pushed away.
         */
        void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha);

        boolean getChildLastView(int childPosition);

        List<String> getIndexList();
    }
}
