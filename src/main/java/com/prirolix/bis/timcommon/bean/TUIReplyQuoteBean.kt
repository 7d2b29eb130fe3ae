/*
 * Holds the message a reply quotes. setQuoteMessage stores it and then calls the subclass hook to
 * extract what to display.
 */
package com.prirolix.bis.timcommon.bean

import java.io.Serializable

/**
 * 引用（回复）消息中被引用消息的内容
 *
 * @param T 被引用的消息类型
 */
abstract class TUIReplyQuoteBean<T : TUIMessageBean> : Serializable {

    /** 被引用的消息 */
    var messageBean: T? = null
        /**
         * The setter is private, so it changes only through setQuoteMessage.
         */
        private set

    /**
     * 设置被引用的消息并取出要显示的内容
     */
    fun setQuoteMessage(messageBean: T) {
        // Stored before the hook runs, so the hook and later readers see the same message.
        this.messageBean = messageBean
        onProcessReplyQuoteBean(messageBean)
    }

    /** 从被引用的消息中取出显示内容 */
    abstract fun onProcessReplyQuoteBean(messageBean: T)
}
