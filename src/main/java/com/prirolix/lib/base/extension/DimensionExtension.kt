package com.prirolix.lib.base.extension

import android.content.Context

/**
 * dp 转 px（浮点），同 pxf
 */
fun Number.getPxf(): Float = pxf

/**
 * px 转 sp
 *
 * Uses this context's scaledDensity, so an activity that overrides its font scale gets back the sp
 * value of a dimension read from its own resources.
 */
fun Context.getPx2sp(px: Int): Float = px / resources.displayMetrics.scaledDensity
