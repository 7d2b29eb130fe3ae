package com.prirolix.bis.common.websocket

/**
 * 动态未读通知数（WebSocket type 2）
 */
data class MessageCount(
    val data: Int = 0,
)
