package com.prirolix.bis.common.datamodel

/**
 * 删除会话或清空会话消息的事件
 *
 * @param conversationId 会话id，如 c2c_xxx、group_xxx
 * @param isDelConversation 是否删除会话
 * @param isClearMsg 是否清空消息
 */
data class DelConversationOrClearMsg(
    val conversationId: String,
    val isDelConversation: Boolean,
    val isClearMsg: Boolean,
)
