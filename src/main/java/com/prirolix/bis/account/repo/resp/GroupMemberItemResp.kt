/*
 * Carries one group's settings and membership details from a response, with switches and statuses
 * held as integers. Every field has a default, so an object can still be built when keys are
 * missing. toJumpChatBean turns the group into a JumpChatBean. It passes the group number, name,
 * avatar and true, and leaves the last three arguments null.
 */
package com.prirolix.bis.account.repo.resp

import com.prirolix.bis.common.utils.JumpChatBean

data class GroupMemberItemResp(
    val bannedSwitch: Int = 0,
    val confirminviteSwitch: Int = 0,
    val groupAvatar: String = "",
    val groupMemberCount: String = "",
    val groupName: String = "",
    val groupNotice: String = "",
    val groupNumber: String = "",
    val groupSourceName: String = "",
    val groupStatus: Int = 0,
    val id: String = "",
    val inviteSwitch: Int = 0,
    val memberProtectSwitch: Int = 0,
    val memberStatus: Int = 0,
    val txGroupid: String = "",
    val userId: String = ""
){
    /**
     * A missing group name becomes blank.
     */
    fun toJumpChatBean(): JumpChatBean{
        // Values may still be null when filled in by deserialization
        return JumpChatBean(
            groupNumber,
            groupName ?: "",
            groupAvatar ?: "",
            true,
            null,
            null,
            null
        )
    }
}
