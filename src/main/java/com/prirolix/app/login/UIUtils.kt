/*
 * Screen helpers that scale design sizes against a 375 dp reference width. Screen sizes come from
 * the system display metrics. autoSize and autoFont use the screen width in portrait, and the
 * height minus the status bar in landscape, converting pixels to dp before scaling.
 */
package com.prirolix.app.login

import android.content.res.Configuration
import android.content.res.Resources
import com.prirolix.lib.base.BaseApp

object UIUtils {
    val screenWidth: Int by lazy {
        Resources.getSystem().displayMetrics.widthPixels
    }
    /**
     * Read once when the object is first loaded, and never refreshed later.
     */
    var density: Float = Resources.getSystem().displayMetrics.density

    /**
     * 像素到dp的值
     *
     * @param pxValue
     * @return dp值
     */
    fun px2dp(pxValue: Int): Int = (pxValue / density + 0.5f).toInt()

    val  screenHeight: Int by lazy{ Resources.getSystem().displayMetrics.heightPixels }

    fun isPortrait(): Boolean {
        return BaseApp.baseApp.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    //宽度适配 X
    fun autoSizeByWidth(dp: Int): Int {
        val screenWidth = px2dp(screenWidth)
        // Example: 1080 px at density 3 gives 360 dp, so dp 20 becomes 360*20/375 = 19 after
        // integer division.
        return screenWidth * dp / (375)
    }

    fun autoFont(sp: Int): Int {
        if (isPortrait()) {
            //竖屏
            return px2dp(screenWidth) * sp / (375)
        }
        return px2dp(screenHeight - getStatusBarHeight()) * sp / (375)
    }

    //竖屏按宽度适配，横屏按高度适配
    fun autoSize(dp: Int): Int {
        if (isPortrait()) {
            //竖屏
            return px2dp(screenWidth) * dp / (375)
        }
        return px2dp(screenHeight - getStatusBarHeight()) * dp / (375)
    }

    fun getStatusBarHeight(): Int {
        var result = 0
        val resources = BaseApp.baseApp.resources
        // If the platform resource is not found, the id is 0 and the height stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
}
