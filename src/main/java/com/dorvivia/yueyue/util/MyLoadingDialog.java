/*
 * Shows and closes one app-wide loading dialog kept in a static field. Both show methods first
 * close whatever dialog is current, then build, show and fill a new one. Only one loading dialog
 * therefore exists at a time, and closeDialog or a key press ends it.
 */
package com.dorvivia.yueyue.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;

import com.dorvivia.yueyue.R;

public class MyLoadingDialog {

    /**
     * Shared by every caller, so the most recent show call owns it; null whenever no dialog has
     * been created or after closeDialog.
     */
    public static AlertDialog messageDialog;

    public static void showLoadingDialog(Context context) {
        if (context != null) {
            // Dismisses any dialog left from an earlier call before replacing the reference, so
            // the old one is not left on screen with nothing pointing at it.
            closeDialog();
            try {
                messageDialog = new AlertDialog.Builder(context, R.style.CustomDialog).create();
                Window window = messageDialog.getWindow();
                // Shown before the content view is set, so the loading layout replaces the layout
                // AlertDialog installs on first show.
                messageDialog.show();
                window.setContentView(R.layout.pop_loading);
                messageDialog.setCancelable(false);
                // Cancelable is off, yet any key event still closes the dialog through this
                // listener; returning false lets the key event carry on to normal handling.
                messageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (messageDialog != null && messageDialog.isShowing()) {
                            messageDialog.dismiss();
                        }
                        return false;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();

            }


        }

    }

    /**
     * Same as showLoadingDialog except for the CustomDialog1 style; the layout is the same
     * pop_loading.
     */
    public static void showLoadingDialogAddTxt(Context context) {
        if (context != null) {
            closeDialog();
            try {
                messageDialog = new AlertDialog.Builder(context, R.style.CustomDialog1).create();
                Window window = messageDialog.getWindow();
                messageDialog.show();
                window.setContentView(R.layout.pop_loading);
                messageDialog.setCancelable(false);
                messageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (messageDialog != null && messageDialog.isShowing()) {
                            messageDialog.dismiss();
                        }
                        return false;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();

            }


        }

    }

    /**
     * Returns false when no dialog has been created or after closeDialog has cleared the field.
     */
    public static boolean isShowing() {

        if (messageDialog != null) {
            return messageDialog.isShowing();
        } else {
            return false;
        }

    }

    /**
     * Always leaves the field null, whether or not a dialog was showing; any exception from
     * dismiss is swallowed, so this is harmless to call repeatedly.
     */
    public static void closeDialog() {
        try {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
                messageDialog = null;

            } else {
                messageDialog = null;
            }

        } catch (Exception e) {
        }
    }
}
