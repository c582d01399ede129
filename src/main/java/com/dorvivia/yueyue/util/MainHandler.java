/*
 * Keeps one app-wide Handler bound to the main looper, so runnables posted from any thread run on
 * the UI thread.
 */
package com.dorvivia.yueyue.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main looper, for posting UI work from background callbacks.
 */
public class MainHandler extends Handler {

    private static MainHandler mInstance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Synchronized so two threads asking at once still get a single instance, which is created on
     * the first call.
     */
    public static synchronized MainHandler getInstance() {
        if (mInstance == null) {
            mInstance = new MainHandler();
        }
        return mInstance;
    }
}
