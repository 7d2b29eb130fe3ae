// Stand-in for the TUICore class com.tencent.qcloud.tuicore.util.ToastUtil.
// Written from the app's callers (TuiChatViewModel).
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUIConfig;

public class ToastUtil {
    private ToastUtil() {
    }

    /** Shows a short Toast on the main thread (posted when called from another thread). */
    public static void toastShortMessage(String message) {
        Context context = TUIConfig.getAppContext();
        if (context == null || message == null) {
            return;
        }
        Runnable show = () -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
