package com.prirolix.bis.message.repo.model

/**
 * 我的群聊，按置顶、我创建的、我管理的、我加入的分类。
 */
data class GroupListResp(
    val topGroups: List<GroupInfo> = emptyList(),
    val createGroups: List<GroupInfo> = emptyList(),
    val manageGroups: List<GroupInfo> = emptyList(),
    val joinGroups: List<GroupInfo> = emptyList(),
)
