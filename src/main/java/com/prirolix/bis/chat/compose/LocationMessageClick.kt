package com.prirolix.bis.chat.compose

import com.prirolix.bis.chat.model.message.ImMessage

/**
 * 点击地址
 */
internal fun locationMessageClick(onMessageClick: (ImMessage) -> Unit, message: ImMessage): () -> Unit = {
    onMessageClick(message)
}
