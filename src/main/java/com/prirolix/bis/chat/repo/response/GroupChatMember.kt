/*
 * Models a group member for indexed member lists. IndexBean sorts the list by groupNickname,
 * identifies each entry by userId and pins owners and managers to the top. toMemberSelect converts
 * the record into the member-selection model.
 */
package com.prirolix.bis.chat.repo.response

import com.prirolix.api.contacts.IndexBean
import com.prirolix.bis.chat.model.GroupMemberInfoWithSelect
import java.io.Serializable

data class GroupChatMember(
    val avatar: String = "",
    val bakcgroundImage: String = "",
    val groupId: String = "",
    val groupNameRemark: String = "",
    val groupNickname: String = "",
    val nickname: String = "",
    val id: String = "",
    val identity: Int = 0,
    val nodisturbSwitch: Int = 0,
    val shieldingSwitch: Int = 0,
    val userId: String = "",
    val wtId: String = "",
    val position: Int = 0
) : IndexBean(), Serializable {
    override fun getIndexKey(): String = groupNickname
    override fun getIdStr(): String = userId
    /**
     * True for identity 3 or 2, and false for any other identity, including the default 0.
     */
    override fun isTop(): Boolean = isOwn || isManager

    // Owners sort first (1), everyone else after (2)
    override fun getPos(): Int = if (isOwn) 1 else 2

    /**
     * Unlike BlackUserResp.toMemberSelect, this passes the member's real identity and sets the
     * last flag only when position equals 1.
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

    // identity 3 is the group owner
    val isOwn: Boolean
        get() = identity == 3

    // identity 2 is a group manager
    val isManager: Boolean
        get() = identity == 2
}
