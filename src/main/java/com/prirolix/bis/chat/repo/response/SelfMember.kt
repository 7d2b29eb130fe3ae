/*
 * Holds one member's per-group settings and identity as a Serializable record.
 */
package com.prirolix.bis.chat.repo.response

import java.io.Serializable

data class SelfMember(
    val avatar: String = "",
    val bakcgroundImage: String = "",
    var groupNameRemark: String = "",
    var groupNickname: String = "",
    val nodisturbSwitch: Int = 0,
    val shieldingSwitch: Int = 0,
    var bannedSwitch: Int = 0, //  1：禁言
    val groupId: String = "",
    val identity: Int = 0,
    val id: String = "",
    val userId: String = "",
    val wtId: String= ""
): Serializable {
    /**
     * Only a bannedSwitch of exactly 1 counts as muted; 0 or any other value does not.
     */
    fun isMeLimit() = bannedSwitch == 1
}
