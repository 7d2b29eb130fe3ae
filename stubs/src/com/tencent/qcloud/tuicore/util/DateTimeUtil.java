// Stand-in for the TUICore class com.tencent.qcloud.tuicore.util.DateTimeUtil.
// Written from the app's callers (ChatHistoryCategoryActivity).
package com.tencent.qcloud.tuicore.util;

import java.util.Locale;

public class DateTimeUtil {
    private DateTimeUtil() {
    }

    /** mm:ss, or hh:mm:ss from one hour on; negative values count as 0. */
    public static String formatSecondsTo00(int timeSeconds) {
        int t = Math.max(0, timeSeconds);
        int h = t / 3600;
        int m = (t % 3600) / 60;
        int sec = t % 60;
        if (h > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", h, m, sec);
        }
        return String.format(Locale.ROOT, "%02d:%02d", m, sec);
    }
}
