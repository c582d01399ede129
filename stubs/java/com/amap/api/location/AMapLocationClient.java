// Stand-in for the AMap location SDK's AMapLocationClient, written for this project. The device
// position comes from system properties:
//   yueyue.location.lat / yueyue.location.lon (default 39.9042 / 116.4074),
//   yueyue.location.city (default 北京市),
//   yueyue.location.error (error code, default 0 = success) and yueyue.location.detail (error text).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation() reports one fix to the listener on the main thread; stopLocation()/onDestroy()
 * cancel a fix not yet reported.
 */
public class AMapLocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private Runnable mPending;

    /**
     * The context is ignored.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /**
     * Posts a single fix, whereas the SDK client with default options keeps reporting fixes
     * periodically until stopLocation.
     */
    public void startLocation() {
        stopLocation();
        mPending = new Runnable() {
            @Override
            public void run() {
                mPending = null;
                if (mListener != null) {
                    mListener.onLocationChanged(currentFix());
                }
            }
        };
        mHandler.post(mPending);
    }

    public void stopLocation() {
        if (mPending != null) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private static AMapLocation currentFix() {
        int error = Integer.parseInt(System.getProperty("yueyue.location.error", "0"));
        if (error != 0) {
            return new AMapLocation(error, System.getProperty("yueyue.location.detail", "定位失败，错误码：" + error),
                    0, 0, "");
        }
        return new AMapLocation(0, System.getProperty("yueyue.location.detail", ""),
                Double.parseDouble(System.getProperty("yueyue.location.lat", "39.9042")),
                Double.parseDouble(System.getProperty("yueyue.location.lon", "116.4074")),
                System.getProperty("yueyue.location.city", "北京市"));
    }
}
