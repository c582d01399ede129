/*
 * Adds percent sizing to LinearLayout by handing each measure and layout pass to
 * PercentLayoutHelper.
 */
package com.dorvivia.yueyue.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that honours the percent attributes (app:layout_widthPercent, app:layout_marginLeftPercent …)
 * of the support percent library on its children.
 */
public class PercentLinearLayout extends LinearLayout {

    private PercentLayoutHelper mHelper = new PercentLayoutHelper(this);

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Percents become real pixel sizes on the children's params, taken from the parent's
        // specs, before the normal measure runs.
        mHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If a child needed more room than its percent gave, the helper relaxes its params and the
        // layout is measured a second time.
        if (mHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Restoring after layout puts back the XML sizes, so the next pass computes percents
        // afresh instead of starting from the last pass's pixels.
        mHelper.restoreOriginalParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get these params, which carry the parsed percent info.
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutParams {

        private PercentLayoutHelper.PercentLayoutInfo mPercentLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            mPercentLayoutInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
        }

        public LayoutParams(int width, int height) {
            // Params built in code carry no percent info, so such a child is sized as in a plain
            // LinearLayout.
            super(width, height);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return mPercentLayoutInfo;
        }

        /**
         * Replaces the base reader, which throws when layout_width or layout_height is absent; the
         * helper reads them without that demand.
         */
        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // layout_width/height may be left out when a percent is given
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }
}
