/*
 * Hides the soft keyboard that belongs to the window an EditText is shown in, through the system
 * input method service.
 */
package com.dorvivia.yueyue.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyBoardUtil {

    private KeyBoardUtil() {
    }

    // 隐藏软键盘
    public static void hideKeyBorad(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard however it was opened; the token comes from the EditText, so
        // it must be attached to a window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
