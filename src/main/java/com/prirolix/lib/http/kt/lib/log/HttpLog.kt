package com.prirolix.lib.http.kt.lib.log

import android.util.Log

/**
 * Log of the HTTP layer; HttpClient installs the builder's logger and debug flag here.
 * Without a logger, messages go to logcat only in debug.
 */
object HttpLog {
    private const val TAG = "http"
    private var log: ILog? = null
    private var debug = false

    interface ILog {
        fun d(tag: String, msg: String)
        fun e(tag: String, msg: String)
    }

    @JvmStatic
    fun setLog(log: ILog?, debug: Boolean) {
        this.log = log
        this.debug = debug
    }

    @JvmStatic
    fun d(msg: String?) {
        log?.d(TAG, msg.toString()) ?: if (debug) Log.d(TAG, msg.toString()) else 0
    }

    @JvmStatic
    fun e(msg: String?) {
        log?.e(TAG, msg.toString()) ?: Log.e(TAG, msg.toString())
    }
}
