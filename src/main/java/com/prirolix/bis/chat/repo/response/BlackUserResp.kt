/*
 * Holds a member record, with every field defaulting to an empty string, and converts it into a
 * GroupMemberInfoWithSelect.
 */
package com.prirolix.bis.chat.repo.response

import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect

data class BlackUserResp(
    val avatar: String = "",
    val groupId: String = "",
    val groupNickname: String = "",
    val id: String = "",
    val userId: String = "",
    val wtId: String = ""
) {
    /**
     * Passes a fixed 0 and false as the last two arguments.
     */
    fun toMemberSelect(): GroupMemberInfoWithSelect {
        return GroupMemberInfoWithSelect(
            userId,
            wtId,
            groupNickname,
            avatar,
            0,
            false
        )
    }
}
