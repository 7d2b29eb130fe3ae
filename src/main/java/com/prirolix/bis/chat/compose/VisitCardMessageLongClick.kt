package com.prirolix.bis.chat.compose

/**
 * 点击卡片消息链接 进行长按
 */
internal fun visitCardMessageLongClick(onChildLongClick: () -> Unit): () -> Unit = {
    onChildLongClick()
}
