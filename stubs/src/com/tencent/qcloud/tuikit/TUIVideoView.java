// Stand-in for the TUICallKit view type com.tencent.qcloud.tuikit.TUIVideoView, written from the
// app's callers (the orphan ViewBinding TuicallkitVideoViewBinding). A plain stand-in for the call
// UI's view types: calls are a device/renderer, not rebuilt, so this renders nothing.
package com.tencent.qcloud.tuikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TUIVideoView extends FrameLayout {
    public TUIVideoView(Context context) {
        super(context);
    }

    public TUIVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
