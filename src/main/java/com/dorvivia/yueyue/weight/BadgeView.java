/*
 * Builds a red, rounded counter badge with white text and lays it over another view. The
 * constructor styles the text view, then attachTo moves the target into a new FrameLayout placed
 * where the target was and adds the badge above it, and setBadgePosition picks the corner through
 * FrameLayout gravity. The count itself is set with the inherited setText.
 */
package com.dorvivia.yueyue.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 数字角标: a small rounded TextView laid over a target view. The target is moved into a FrameLayout
 * that takes its place (and its layout params) in the parent; the badge sits in a corner of that
 * frame and starts hidden.
 */
public class BadgeView extends TextView {

    private static final int POSITION_TOP_LEFT = 1;
    private static final int POSITION_TOP_RIGHT = 2;
    private static final int POSITION_BOTTOM_LEFT = 3;
    private static final int POSITION_BOTTOM_RIGHT = 4;
    private static final int POSITION_CENTER = 5;

    /**
     * Kept as a field so setBadgeBackgroundColor can recolour the same drawable that serves as the
     * background.
     */
    private GradientDrawable mBackground = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        // Sizes are given in dp and multiplied by density, e.g. the 8 dp radius is 16 px at
        // density 2.
        float density = getResources().getDisplayMetrics().density;
        mBackground.setCornerRadius(8 * density);
        mBackground.setColor(Color.RED);
        setBackground(mBackground);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padH = (int) (5 * density);
        setPadding(padH, 0, padH, 0);
        // Min width equals min height and the corner radius is half of it, so a one-digit count
        // shows as a 16 dp circle.
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setVisibility(GONE);
        attachTo(target);
        // Runs after attachTo because it casts getLayoutParams to FrameLayout.LayoutParams, which
        // attachTo sets.
        setBadgePosition(POSITION_TOP_RIGHT);
    }

    private void attachTo(View target) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Set before the parent check, so setBadgePosition still works when the target has no
        // parent and the badge stays unattached.
        setLayoutParams(params);
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        // Index and params are read before removal so the container can take exactly the target's
        // slot and size.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        if (parent instanceof RelativeLayout) {
            // siblings may be placed relative to the target's id
            container.setId(target.getId());
        }
        parent.addView(container, index, targetParams);
        // The target fills the container, which now carries the target's former params.
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last, so it is drawn over the target.
        container.addView(this);
    }

    /**
     * 角标位置, one of the POSITION_ constants
     */
    public void setBadgePosition(int position) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Any value not matched, POSITION_TOP_RIGHT included, falls to the default top-right
        // corner.
        switch (position) {
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                break;
            default:
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // Setting the params again requests a new layout, so the gravity change shows.
        setLayoutParams(params);
    }

    public void setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
        // The drawable was changed in place, so invalidate is what makes the new colour appear.
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
