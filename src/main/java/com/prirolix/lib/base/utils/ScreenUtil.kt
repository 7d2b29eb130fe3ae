/*
 * Nothing is cached; each call reads the metrics of the context passed in at that moment.
 */
package com.prirolix.lib.base.utils

import android.content.Context

/**
 * 屏幕尺寸（像素），取自 context 的 displayMetrics
 */
object ScreenUtil {

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
