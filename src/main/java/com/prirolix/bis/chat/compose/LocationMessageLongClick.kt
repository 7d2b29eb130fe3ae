package com.prirolix.bis.chat.compose

/**
 * 点击地址消息链接 进行长按
 */
internal fun locationMessageLongClick(onChildLongClick: () -> Unit): () -> Unit = {
    onChildLongClick()
}
