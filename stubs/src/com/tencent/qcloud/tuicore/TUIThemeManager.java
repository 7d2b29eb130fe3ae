// Stand-in for the TUICore class com.tencent.qcloud.tuicore.TUIThemeManager.
// Written from the app's callers (SoundMessageHolder).
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.util.TypedValue;

public class TUIThemeManager {
    private TUIThemeManager() {
    }

    /** The resource id the context's theme gives for attr, or 0 when it is unset or not a resource reference. */
    public static int getAttrResId(Context context, int attrId) {
        if (context == null || attrId == 0) {
            return 0;
        }
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attrId, value, true)) {
            return value.resourceId;
        }
        return 0;
    }
}
