package com.prirolix.bis.chat.compose

import com.prirolix.bis.chat.model.message.ImMessage

/**
 * 点击视频
 */
internal fun videoMessageClick(onMessageClick: (ImMessage) -> Unit, message: ImMessage): () -> Unit = {
    onMessageClick(message)
}
