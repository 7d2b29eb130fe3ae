// Stand-in for the TUICallKit view type com.tencent.qcloud.tuikit.tuicallkit.view.common.RoundCornerImageView,
// written from the app's callers (the orphan ViewBindings TuicallkitUserInfo{Audio,GroupCaller,Video}Binding). A plain stand-in for the call UI's
// view types: calls are a device/renderer, not rebuilt, so this adds no drawing of its own.
package com.tencent.qcloud.tuikit.tuicallkit.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {
    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
