/*
 * Runs as a started service that, on creation, adds a small clickable label as an overlay window
 * at the right edge, vertically centred. The static sInstance lets other code reach the running
 * service and stop it; onCreate sets it and onDestroy clears it. Tapping the label reopens
 * OrderTwoActivity in a new task and stops the service. onDestroy removes the label and sets
 * WholeConfig.IsServiceStop.
 */
package com.dorvivia.yueyue.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvivia.yueyue.activity.OrderTwoActivity;
import com.dorvivia.yueyue.config.WholeConfig;

/**
 * 接单浮窗: 抢单页最小化后(需悬浮窗权限)浮在其它界面之上,点击回到抢单页并关闭浮窗。
 * 收到订单推送时由 JPushBroasyReceiver 通过 instance().stopSelf() 关闭。
 */
public class SuspensionWindowService extends Service {

    /**
     * Non-null only between onCreate and onDestroy, so readers must check for null.
     */
    private static SuspensionWindowService sInstance;

    private WindowManager mWindowManager;
    private View mFloatView;

    /** The running service, or null. */
    public static SuspensionWindowService instance() {
        return sInstance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        showWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 进程被杀后不自动重建浮窗
        return START_NOT_STICKY;
    }

    private void showWindow() {
        // Without overlay permission on Android 6+, no window is added and mFloatView stays null,
        // so onDestroy has nothing to remove; the service itself still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // 12 dp in pixels, for example 36 px at density 3.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView view = new TextView(this);
        view.setText("接单中");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC333333);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuspensionWindowService.this, OrderTwoActivity.class);
                // A service context has no task of its own, so a new task is needed to start an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                stopSelf();
            }
        });
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        mWindowManager.addView(view, lp);
        mFloatView = view;
    }

    @Override
    public void onDestroy() {
        if (mFloatView != null) {
            mWindowManager.removeView(mFloatView);
            mFloatView = null;
        }
        sInstance = null;
        // Set however the service ends, whether by a tap on the label or a stopSelf from
        // elsewhere.
        WholeConfig.IsServiceStop = true;
        super.onDestroy();
    }
}
