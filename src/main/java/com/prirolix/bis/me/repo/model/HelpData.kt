package com.prirolix.bis.me.repo.model

/**
 * 客服入口：type 为 0 时直接与 wtId 对应的人工客服聊天，其余类型进入帮助会话
 */
data class HelpData(
    val avatar: String? = null,
    val serviceName: String? = null,
    val type: Int = 0,
    val wtId: String? = null
)
