package com.prirolix.bis.home.model

import com.prirolix.bis.message.repo.model.GroupInfo

/**
 * 搜索好友/群聊列表
 */
data class SearchUser(
    val qrCodeStr: String = "",// 二维码字符串
    val type: Int = 0,// 类型 1 用户名片 2 群聊用户vo
    val userCardVo: UserCardVo = UserCardVo(),// 查询用户的响应实体
    var groupchatVo: GroupInfo = GroupInfo()// 查询群聊的响应实体
)
