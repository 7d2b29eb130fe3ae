/*
 * Integer codes for websocket message kinds: negative values mark account events, and positive
 * values mark content and group events.
 */
package com.prirolix.bis.common.websocket

object WebSocketMessageType {
    //账号到期
    const val TYPE_ACCOUNT_DUE = -1

    //账号踢下线
    const val TYPE_ACCOUNT_KICKED = -2

    //发布了新消息
    const val TYPE_DYNAMIC_NEW = 1

    //动态通知
    const val TYPE_DYNAMIC_NOTIFICATION = 2

    //单聊置顶会话
    const val TYPE_SINGLE_CHAT_MESSAGE_TOP = 3

    //群通知
    const val TYPE_GROUP_NOTIFICATION = 4

    //群信息变更
    const val TYPE_GROUP_INFO_CHANGE = 5

    //管理员撤回成员全部消息
    @Deprecated("", ReplaceWith("WebSocketMessageType.TYPE_GROUP_ADMIN_REVOKE_MEMBER_ALL_MSG_WITH_SEQ"))
    const val TYPE_GROUP_ADMIN_REVOKE_MEMBER_ALL_MSG = 6

    //管理员撤回成员全部消息（带seq）
    const val TYPE_GROUP_ADMIN_REVOKE_MEMBER_ALL_MSG_WITH_SEQ = 7
}
