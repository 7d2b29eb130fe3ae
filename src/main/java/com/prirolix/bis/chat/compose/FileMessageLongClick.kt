package com.prirolix.bis.chat.compose

/**
 * 点击文件消息链接 进行长按
 */
internal fun fileMessageLongClick(onChildLongClick: () -> Unit): () -> Unit = {
    onChildLongClick()
}
