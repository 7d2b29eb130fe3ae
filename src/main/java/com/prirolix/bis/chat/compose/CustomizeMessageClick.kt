package com.prirolix.bis.chat.compose

import com.prirolix.bis.chat.model.message.ImMessage

/**
 * 点击自定义
 */
internal fun customizeMessageClick(onMessageClick: (ImMessage) -> Unit, message: ImMessage): () -> Unit = {
    onMessageClick(message)
}
