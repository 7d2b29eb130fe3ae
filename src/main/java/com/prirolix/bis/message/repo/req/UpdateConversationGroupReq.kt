package com.prirolix.bis.message.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * @Description: 更新分组
 */
data class UpdateConversationGroupReq(
    var id: String,
    var groupName: String?,
    /**
     * 关联会话信息
     * 默认为空列表
     */
    val relationList: List<RelationReq> = emptyList(),
) : NetReq()
