/*
 * Wraps an SDK read receipt. Each getter reads the wrapped receipt and falls back to an empty id,
 * or to unread, while it is null.
 */
package com.prirolix.bis.chat.model

import com.tencent.imsdk.v2.V2TIMMessageReceipt

/**
 * 消息已读回执，包装 SDK 的回执对象；未设置回执时按未读处理
 */
class MessageReceiptInfo {

    var messageReceipt: V2TIMMessageReceipt? = null

    /**
     * 回执对应的消息ID
     */
    val msgID: String
        get() = messageReceipt?.msgID ?: ""

    /**
     * 单聊对方的用户ID
     */
    val userID: String
        get() = messageReceipt?.userID ?: ""

    /**
     * 单聊对方是否已读
     */
    val isPeerRead: Boolean
        get() = messageReceipt?.isPeerRead ?: false
}
