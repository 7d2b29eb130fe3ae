/*
 * Carries one group member from a response and maps it into the selectable member model.
 */
package com.prirolix.bis.chat.repo.response

import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect

data class GroupMemberResponse(
    val avatar: String = "",
    val identity: Int = 0,
    val position: Int = 0,
    val userId: String = "",
    val wtId: String = "",
    val groupNickname: String = "",
) {

    /**
     * Fields are passed by position; position 1 becomes true, and any other value, such as the
     * default 0, becomes false.
     */
    fun toMemberSelect(): GroupMemberInfoWithSelect {
        return GroupMemberInfoWithSelect(
            userId,
            wtId,
            groupNickname,
            avatar,
            identity,
            position == 1
        )
    }
}
