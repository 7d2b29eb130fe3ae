package com.prirolix.bis.common.websocket

/**
 * 群消息
 * */
data class GroupNotifyCount(
    var data: GroupNotify
)
