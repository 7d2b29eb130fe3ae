/*
 * Passes each call straight to android.util.Log at the same level with the caller's tag unchanged,
 * adding no prefix or filtering.
 */
package com.prirolix.lib.base.log

import android.util.Log

/**
 * 日志
 */
object WTLog {

    fun v(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
