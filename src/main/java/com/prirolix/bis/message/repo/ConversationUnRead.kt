package com.prirolix.bis.message.repo

/**
 * 一个会话分组（或过滤条件）的未读数，groupName 为分组名。
 */
data class ConversationUnRead(
    val groupName: String,
    val unReadCount: Long
)
