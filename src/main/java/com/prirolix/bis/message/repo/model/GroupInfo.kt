/*
 * Models one group chat's settings, members and the current user's membership, with Compose state
 * for selection screens, and maps it to selection and chat-opening models.
 */
package com.prirolix.bis.message.repo.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.bis.common.utils.JumpChatBean

data class GroupInfo(
    val bannedSwitch: Int = 0,
    val confirminviteSwitch: Int = 0,
    val groupAvatar: String = "",
    val groupName: String = "",
    val groupNotice: String = "",
    val groupNumber: String = "",
    val groupStatus: Int = 0,
    val groupchatMemberList: List<GroupChatMember> = listOf(),
    val id: String = "",
    val inviteSwitch: Int = 0,
    val memberProtectSwitch: Int = 0,
    val qrcode: String = "",
    val selfMember: SelfMember = SelfMember(),
    val txGroupid: String = "",
    val userId: String = "",
    val groupMemberCount: Int = 0,
    val memberStatus: Int = 0,
    val enableSelected: MutableState<Boolean> = mutableStateOf(true),
    val selected: MutableState<Boolean> = mutableStateOf(false),
) {
    /**
     * Builds a selection entry from name, avatar and group number, marked as a group.
     */
    fun toSelectData(): SelectData {
        return SelectData(
            groupName,
            groupAvatar,
            groupNumber,
            isGroup = true
        )
    }

    fun isMember(): Boolean {
        // Only a memberStatus of exactly 1 counts; the default 0 or any other value gives false.
        return memberStatus == 1
    }

    fun toJumpChatBean(): JumpChatBean {
        // Arguments are positional: groupNumber first, groupName both second and last, with fixed
        // true, four nulls and false between.
        return JumpChatBean(
            groupNumber,
            groupName, groupAvatar, true,
            null, null, null, null, false,
            groupName
        )
    }
}
