package com.prirolix.app.base

import android.util.Log
import com.prirolix.lib.http.kt.ILog

/**
 * The HTTP layer's logger: request bodies go to logcat.
 */
object ILogImpl : ILog {
    override fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
