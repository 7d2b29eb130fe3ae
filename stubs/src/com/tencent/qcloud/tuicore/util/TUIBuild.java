// Stand-in for the TUICore class com.tencent.qcloud.tuicore.util.TUIBuild.
// Written from the app's callers (BaseDialogComposeActivity).
package com.tencent.qcloud.tuicore.util;

import android.os.Build;

public class TUIBuild {
    private TUIBuild() {
    }

    public static int getVersionInt() {
        return Build.VERSION.SDK_INT;
    }
}
