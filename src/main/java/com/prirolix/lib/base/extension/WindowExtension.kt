package com.prirolix.lib.base.extension

import android.app.Activity
import android.graphics.Color
import android.os.Build

/**
 * 导航栏透明
 *
 * From Android 10 the system also stops drawing its contrast scrim behind the bar, so the page shows
 * through.
 */
@Suppress("DEPRECATION")
fun Activity.setTransparentNavigationBar() {
    window.navigationBarColor = Color.TRANSPARENT
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        window.isNavigationBarContrastEnforced = false
    }
}
