package com.prirolix.bis.contacts.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 创建群聊：群头像地址、群名称、群公告和成员 ID
 */
data class CreateGroupReq(
    var groupAvatar: String = "",
    var groupName: String = "",
    var groupNotice: String = "",
    var wtIds: List<String> = emptyList()
) : NetReq()
