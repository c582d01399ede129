/*
 * Builds page-indicator dots for a banner. Each dot is a small fixed-size View whose background is
 * a state list of two ovals, so the caller moves the highlight by toggling setEnabled on the dots.
 */
package com.dorvivia.yueyue.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图下方的指示点.
 */
public final class BannerUtil {

    private BannerUtil() {
    }

    /**
     * Appends count dots to dotLayout after the views it already holds; a dot shows white when
     * enabled (current page) and grey when disabled. The first dot starts enabled.
     */
    public static void initDotView(Context context, LinearLayout dotLayout, int count) {
        // Each dot is 6 dp wide with a 3 dp margin on each side, so neighbouring dots sit 6 dp
        // apart. A count of 0 or less adds nothing.
        int size = Utils.dip2px(context, 6);
        int margin = Utils.dip2px(context, 3);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            // Each dot gets its own drawable, because one state-list drawable shared by several
            // views would share its state among them.
            dot.setBackground(dotDrawable());
            dot.setEnabled(i == 0);
            dotLayout.addView(dot);
        }
    }

    private static StateListDrawable dotDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_enabled}, oval(Color.WHITE));
        // The empty state set matches every state, so it must come after the enabled entry or it
        // would always win.
        drawable.addState(new int[]{}, oval(Color.parseColor("#80FFFFFF")));
        return drawable;
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        return oval;
    }
}
