// Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask, written from the app's caller
// (lib/third/pay/alipay/AliPayUtils.kt). This is a billing stand-in: it never pays and never opens
// a cashier. payV2 always answers "6001" (user cancelled), with memo and result fields.
// The one exception is the static field nextResultStatus: ONLY test code sets it, to make the next
// payV2 call answer that status (for example "9000"); the stand-in resets it after each call.
// There are no licence or key checks.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test-only hook: status for the next payV2 call, reset to null after that call. */
    public static volatile String nextResultStatus = null;

    private static final String CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocking in the real SDK; here it returns at once. Never pays. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus;
            nextResultStatus = null;
        }
        if (status == null) {
            status = CANCELLED;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", CANCELLED.equals(status) ? "用户取消" : "");
        result.put("result", "");
        return result;
    }
}
