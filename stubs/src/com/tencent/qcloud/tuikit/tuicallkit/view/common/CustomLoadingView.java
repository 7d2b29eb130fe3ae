// Stand-in for the TUICallKit view type com.tencent.qcloud.tuikit.tuicallkit.view.common.CustomLoadingView,
// written from the app's callers (the orphan ViewBinding TuicallkitVideoViewBinding). A plain stand-in for the call UI's
// view types: calls are a device/renderer, not rebuilt, so this adds no drawing of its own.
package com.tencent.qcloud.tuikit.tuicallkit.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CustomLoadingView extends View {
    public CustomLoadingView(Context context) {
        super(context);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
