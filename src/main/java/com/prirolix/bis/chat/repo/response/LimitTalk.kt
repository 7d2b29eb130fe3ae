/*
 * Carries a user's per-group settings from a response; every field defaults to empty or 0, so a
 * missing switch reads as off.
 */
package com.prirolix.bis.chat.repo.response

data class LimitTalk(
    val avatar: String = "",
    val bakcgroundImage: String = "",
    val groupNameRemark: String = "",
    val groupNickname: String = "",
    //群消息免打扰开关 1 开启，0 关闭
    val nodisturbSwitch: Int = 0,
    //群屏蔽功能开关 1 开启，0 关闭
    val shieldingSwitch: Int = 0,
    val groupId: String = "",
    val id: String = "",
    val identity: Int = 0,
    val userId: String = "",
    val wtId: String = ""
)
