/*
 * Keeps a static handle to the Application and a list of open Activities that pages add themselves
 * to and remove themselves from, so exit() can finish every page still listed.
 */
package com.dorvivia.yueyue.activity;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Application: singleton access and the list of open pages, so exit() can close them all.
 */
public class App extends Application {

    /**
     * Null until onCreate has run, and set only there.
     */
    private static App mInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    public static App getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    // 退出整个应用：关闭所有打开的页面
    public void exit() {
        // Walks a copy, so removeActivity calls made while pages finish cannot change the list
        // mid-loop; pages already finishing are skipped.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
