package com.prirolix.bis.common.datamodel

/**
 * 折叠或取消折叠会话的事件
 *
 * @param conversationId 会话id，如 c2c_xxx、group_xxx
 * @param isFold 是否折叠
 */
data class FoldConversation(
    val conversationId: String,
    val isFold: Boolean,
)
