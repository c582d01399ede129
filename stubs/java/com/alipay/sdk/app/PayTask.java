// Stand-in for the Alipay SDK's PayTask, written for this project. Billing is not rebuilt: every
// payment answers unpaid (resultStatus "6001", cancelled) unless a test has called
// setPaidForTest(true), which makes it answer paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sPaidForTest;

    public PayTask(Activity activity) {
    }

    /** Test hook only: makes payV2 answer paid (true) or unpaid (false, the default). */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    /**
     * Returns the keys "resultStatus" ("9000" paid, "6001" cancelled), "result" and "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        // orderInfo, showPayLoading and the constructor's activity are all ignored, unlike the
        // SDK, which runs the payment that orderInfo describes.
        boolean paid = sPaidForTest;
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
