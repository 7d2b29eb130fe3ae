/*
 * Wraps android.util.Log and puts "TUIChat-" in front of every tag, so ChatMessageParser logs as
 * TUIChat-ChatMessageParser and a single logcat filter catches the whole module.
 */
package com.prirolix.bis.tuichat.util

import android.util.Log

/**
 * 聊天模块日志，统一加上 "TUIChat-" 前缀
 */
object TUIChatLog {
    private const val PREFIX = "TUIChat-"

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(PREFIX + tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(PREFIX + tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(PREFIX + tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(PREFIX + tag, msg)
    }
}
