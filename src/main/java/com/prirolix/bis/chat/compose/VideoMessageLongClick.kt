package com.prirolix.bis.chat.compose

/**
 * 点击视频消息链接 进行长按
 */
internal fun videoMessageLongClick(onChildLongClick: () -> Unit): () -> Unit = {
    onChildLongClick()
}
