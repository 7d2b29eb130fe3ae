package com.prirolix.bis.chat.compose

import com.prirolix.bis.chat.model.message.ImMessage

/**
 * 点击文件
 */
internal fun fileMessageClick(onMessageClick: (ImMessage) -> Unit, message: ImMessage): () -> Unit = {
    onMessageClick(message)
}
