package com.prirolix.bis.chat.compose

import com.prirolix.bis.chat.model.message.ImMessage

/**
 * 重新发送
 */
internal fun resendClick(onClickResend: (ImMessage) -> Unit, message: ImMessage): () -> Unit = {
    onClickResend(message)
}
