package com.prirolix.bis.chat.compose

import com.prirolix.bis.chat.model.message.ImMessage

/**
 * 点击图片
 */
internal fun imageMessageClick(onMessageClick: (ImMessage) -> Unit, message: ImMessage): () -> Unit = {
    onMessageClick(message)
}
