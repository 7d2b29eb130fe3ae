package com.prirolix.bis.common.datamodel

/**
 * 删除全部会话并清空消息的事件
 *
 * @param type 范围，如 all
 */
data class DelAllConversationClearMsg(val type: String)
