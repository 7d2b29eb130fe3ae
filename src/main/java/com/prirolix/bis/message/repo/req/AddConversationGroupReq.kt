/*
 * Network request data carrying a group name and a list of conversation relations, both empty by
 * default.
 */
package com.prirolix.bis.message.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class AddConversationGroupReq(
    // 分组名
    val groupName: String = "",
    // 会话关联
    val relationList: List<RelationReq> = emptyList()
) : NetReq()
