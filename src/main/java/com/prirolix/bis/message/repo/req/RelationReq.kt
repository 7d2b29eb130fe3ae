package com.prirolix.bis.message.repo.req

/**
 * This is not a NetReq; it is sent as an item in relationList.
 */
data class RelationReq(
    // 会话分组关联id（修改分组传此字段）
    val relationId: String = "",
    // 会话id
    val sessionId: String = "",
    // 会话类型 0 私聊 1 群聊
    val sessionType: Int = 0,
)
