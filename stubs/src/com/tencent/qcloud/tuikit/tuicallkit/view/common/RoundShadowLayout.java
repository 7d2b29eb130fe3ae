// Stand-in for the TUICallKit view type com.tencent.qcloud.tuikit.tuicallkit.view.common.RoundShadowLayout,
// written from the app's callers (the orphan ViewBindings TuicallkitFloatCall{,Group}ViewBinding, whose root it is). A plain stand-in for the call UI's
// view types: calls are a device/renderer, not rebuilt, so this adds no drawing of its own.
package com.tencent.qcloud.tuikit.tuicallkit.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundShadowLayout extends FrameLayout {
    public RoundShadowLayout(Context context) {
        super(context);
    }

    public RoundShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
