package com.prirolix.bis.chat.compose

/**
 * 点击图片消息链接 进行长按
 */
internal fun imageMessageLongClick(onChildLongClick: () -> Unit): () -> Unit = {
    onChildLongClick()
}
