package com.prirolix.bis.chat.compose

import com.prirolix.bis.chat.model.message.ImMessage

/**
 * 点击卡片
 */
internal fun visitCardMessageClick(onMessageClick: (ImMessage) -> Unit, message: ImMessage): () -> Unit = {
    // 点击卡片
    onMessageClick(message)
}
