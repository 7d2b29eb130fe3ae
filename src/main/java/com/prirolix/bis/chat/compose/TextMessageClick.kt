package com.prirolix.bis.chat.compose

import com.prirolix.bis.chat.model.message.ImMessage

/**
 * 点击文本消息
 */
internal fun textMessageClick(onMessageClick: (ImMessage) -> Unit, message: ImMessage): () -> Unit = {
    // 点击文本消息
    onMessageClick(message)
}
