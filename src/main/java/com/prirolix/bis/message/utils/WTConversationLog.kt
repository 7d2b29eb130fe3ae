/*
 * Forwards each log level to WTLog, putting PRE in front of the tag; for example
 * "ConversationUtils" becomes "TUIConversation-ConversationUtils".
 */
package com.prirolix.bis.message.utils

import com.prirolix.lib.base.log.WTLog

object WTConversationLog {
    const val PRE = "TUIConversation-"

    private fun mixTag(tag: String): String {
        return PRE + tag
    }

    fun v(strTag: String, strInfo: String) {
        WTLog.v(mixTag(strTag), strInfo)
    }

    fun d(strTag: String, strInfo: String) {
        WTLog.d(mixTag(strTag), strInfo)
    }

    fun i(strTag: String, strInfo: String) {
        WTLog.i(mixTag(strTag), strInfo)
    }

    fun w(strTag: String, strInfo: String) {
        WTLog.w(mixTag(strTag), strInfo)
    }

    /**
     * Only the throwable's message is appended to the text, after a space; the throwable itself is
     * not passed to WTLog.
     */
    fun w(strTag: String, strInfo: String, throwable: Throwable) {
        WTLog.w(mixTag(strTag), "$strInfo ${throwable.message}")
    }

    fun e(strTag: String, strInfo: String) {
        WTLog.e(mixTag(strTag), strInfo)
    }

}
