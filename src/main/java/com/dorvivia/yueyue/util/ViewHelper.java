/*
 * Helpers that look up a view by id, in an Activity or under a root View, and set its text, click
 * listener, visibility or image only when the lookup returns a view. Every setter goes through the
 * matching findView overload, so an id that is not found makes the call a no-op.
 */
package com.dorvivia.yueyue.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHelper {

    private static final String TAG = "ViewHelper";

    /**
     * find view from {@link Activity}
     *
     * @param activity Activity
     * @param viewId   The view id.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int viewId) {
        T t = null;
        try {
            // T is erased, so this cast only checks View and does not throw for a wrong subtype;
            // the mismatch surfaces as ClassCastException where the caller's assignment fixes T,
            // outside this try.
            t = (T) activity.findViewById(viewId);
        } catch (Exception e) {
            Log.e(TAG, "Could not cast View to concrete class.", e);
        }

        return t;
    }

    /**
     * find view from root {@link View}
     *
     * @param rootView Root View
     * @param viewId   The view id.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View rootView, int viewId) {
        T t = null;
        try {
            // Searches only rootView and its descendants; returns null when the id is absent.
            t = (T) rootView.findViewById(viewId);
        } catch (Exception e) {
            Log.e(TAG, "Could not cast View to concrete class.", e);
        }

        return t;
    }

    /**
     * set text to {@link TextView}
     *
     * @param activity Activity
     * @param viewId   The view id.
     * @param content  TEXT
     */
    public static void setText(Activity activity, int viewId, CharSequence content) {
        // The id must name a TextView or be absent: another view type throws ClassCastException at
        // this assignment, and null skips the call.
        TextView tv = findView(activity, viewId);
        if (tv != null) {
            tv.setText(content);
        }
    }

    /**
     * set text to {@link TextView}
     *
     * @param rootView Root View
     * @param viewId   The view id.
     * @param content  TEXT
     */
    public static void setText(View rootView, int viewId, CharSequence content) {
        // Same rule as the Activity overload, searching only under rootView.
        TextView tv = findView(rootView, viewId);
        if (tv != null) {
            tv.setText(content);
        }
    }

    /**
     * set onClickListener to Any View (TextView/EditText/Button etc.)
     *
     * @param activity Activity
     * @param viewId   The view id.
     * @param l        {@link View.OnClickListener}
     */
    public static void setOnClickListener(Activity activity, int viewId,
            View.OnClickListener l) {
        // Any View subtype works here, since T is inferred as View.
        View view = findView(activity, viewId);
        if (view != null) {
            view.setOnClickListener(l);
        }
    }

    /**
     * set onClickListener to Any View (TextView/EditText/Button etc.)
     *
     * @param rootView Root View
     * @param viewId   The view id.
     * @param l        {@link View.OnClickListener}
     */
    public static void setOnClickListener(View rootView, int viewId, View.OnClickListener l) {
        View view = findView(rootView, viewId);
        if (view != null) {
            view.setOnClickListener(l);
        }
    }

    /**
     * set visibility to Any View (TextView/EditText/Button etc.)
     *
     * @param activity   Activity
     * @param viewId     The view id.
     * @param visibility One of {@link View#VISIBLE}, {@link View#INVISIBLE}, or {@link View#GONE}.
     */
    public static void setVisibility(Activity activity, int viewId, int visibility) {
        // visibility is passed straight through without checking that it is one of the three
        // constants.
        View view = findView(activity, viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * set visibility to Any View (TextView/EditText/Button etc.)
     *
     * @param rootView   Root View
     * @param viewId     The view id.
     * @param visibility One of {@link View#VISIBLE}, {@link View#INVISIBLE}, or {@link View#GONE}.
     */
    public static void setVisibility(View rootView, int viewId, int visibility) {
        View view = findView(rootView, viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * set image resources to {@link ImageView}
     *
     * @param activity Activity
     * @param viewId   The view id.
     * @param resId    A resource identifier of the image.
     */
    public static void setImageResource(Activity activity, int viewId, int resId) {
        // Same rule as setText: the id must name an ImageView or be absent.
        ImageView imageView = findView(activity, viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * set image resources to {@link ImageView}
     *
     * @param rootView Root View
     * @param viewId   The view id.
     * @param resId    A resource identifier of the image.
     */
    public static void setImageResource(View rootView, int viewId, int resId) {
        ImageView imageView = findView(rootView, viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }
}
