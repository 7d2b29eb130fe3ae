/*
 * A plain record of the current user's settings within one group, with every field defaulting to
 * zero or empty.
 */
package com.prirolix.bis.message.repo.model

data class SelfMember(
    val avatar: String = "",
    val bakcgroundImage: String = "",
    val groupId: Int=0,
    val groupNameRemark: String="",
    val groupNickname: String = "",
    val id: Int=0,
    val identity: Int = 0,
    val nodisturbSwitch: Int = 0,
    val shieldingSwitch: Int = 0,
    val userId: Int = 0,
    val wtId: String = ""
)
