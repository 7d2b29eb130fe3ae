package com.prirolix.bis.chat.compose

/**
 * 点击语音消息 进行长按
 */
internal fun audioMessageLongClick(onChildLongClick: () -> Unit): () -> Unit = {
    // 点击语音消息链接
    onChildLongClick()
}
