/*
 * Reads display metrics from the system Resources, which needs no Context, to give screen and bar
 * sizes and dp, sp and px conversions. The four size values are worked out once, on first access,
 * and then cached for the life of the process.
 */
package com.prirolix.lib.base.extension

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DimenRes

val screenWidth: Int by lazy {
    Resources.getSystem().displayMetrics.widthPixels
}

val screenHeight: Int by lazy {
    Resources.getSystem().displayMetrics.heightPixels
}

val statusBarHeight: Int by lazy {
    val res = Resources.getSystem()
    // Looks up the platform dimension by name; the result is 0 when that resource does not exist.
    val resId = res.getIdentifier("status_bar_height", "dimen", "android")
    if (resId > 0) res.getDimensionPixelSize(resId) else 0
}

val navigationBarHeight: Int by lazy {
    val res = Resources.getSystem()
    val resId = res.getIdentifier("navigation_bar_height", "dimen", "android")
    if (resId > 0) res.getDimensionPixelSize(resId) else 0
}

/**
 * 用于Dp转换为PX
 */
val Number.px: Int
    get() = (this.toFloat() * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Keeps the fraction that px drops: 10 at density 2.75 gives 27.5 here but 27 from px.
 */
val Number.pxf: Float
    get() = this.toFloat() * Resources.getSystem().displayMetrics.density

/**
 * Uses the given Context's resources, unlike the other conversions here, which use system metrics.
 */
fun Context.dimenPxSize(@DimenRes dimenResId: Int): Int {
    return this.resources.getDimensionPixelSize(dimenResId)
}

/**
 * 依据手机的分辨率从 px(像素) 的单位 转成为 dp(设备单位)
 */
val Number.px2dp: Int
    get() = (this.toFloat() / Resources.getSystem().displayMetrics.density).toInt()

/**
 * 屏幕密度 px 转 sp
 */
val Number.px2sp: Int
    get() = (this.toFloat() / Resources.getSystem().displayMetrics.scaledDensity).toInt()

/**
 * 屏幕密度 sp 转 px
 */
val Number.sp2px: Int
    get() = (this.toFloat() * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
