package com.prirolix.bis.chat.compose

import com.prirolix.bis.chat.model.message.ImMessage

/**
 * 消息列表 key 字段
 */
internal val messageKey = { _: Int, item: ImMessage -> item.id }
