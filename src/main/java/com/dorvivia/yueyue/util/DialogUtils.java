/*
 * Creates and shows dialogs in the CustomDialog style with no title bar, and returns each one
 * already shown so callers can find its views and dismiss it. All public methods go through
 * create, which sets the back-key and outside-touch rules before any content is set.
 */
package com.dorvivia.yueyue.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorvivia.yueyue.R;

/**
 * Titleless dialogs for the dialog_* layouts; callers look up the buttons and dismiss.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static Dialog showDialogNoTitle(Context context, int layoutId, boolean cancelable) {
        // The layout-id variant never closes on an outside touch.
        Dialog dialog = create(context, cancelable, false);
        dialog.setContentView(layoutId);
        dialog.show();
        return dialog;
    }

    public static Dialog showDialogNoTitle(Context context, View view, boolean cancelable, boolean touchOutside) {
        Dialog dialog = create(context, cancelable, touchOutside);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Same as showDialogNoTitle but as an overlay window, so it can show from a non-activity
     * context (needs the overlay permission).
     */
    public static Dialog showDialogAllPlace(Context context, View view, boolean cancelable, boolean touchOutside) {
        Dialog dialog = create(context, cancelable, touchOutside);
        dialog.setContentView(view);
        // The window type must be set before show. TYPE_SYSTEM_ALERT is not allowed for apps from
        // API 26, hence the overlay type there.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        return dialog;
    }

    private static Dialog create(Context context, boolean cancelable, boolean touchOutside) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        // requestWindowFeature must run before setContentView, which is why create does it first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(touchOutside);
        return dialog;
    }
}
