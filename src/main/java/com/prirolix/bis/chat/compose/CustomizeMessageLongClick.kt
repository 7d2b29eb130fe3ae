package com.prirolix.bis.chat.compose

/**
 * 点击自定义消息链接 进行长按
 */
internal fun customizeMessageLongClick(onChildLongClick: () -> Unit): () -> Unit = {
    onChildLongClick()
}
