/*
 * Wraps an optional IM SDK group member as an indexable list entry and derives its name, avatar
 * and online state on every read; type marks either a normal member or an at-all entry, and only
 * the at-all entry reports itself as top.
 */
package com.prirolix.bis.message.repo.model

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.prirolix.api.contacts.IndexBean
import com.prirolix.bis.common.repo.FriendUserRepo

data class SearchGroupMemberInfo(private val memberInfo: V2TIMGroupMemberFullInfo? = null,
                                 val type: Int = TYPE_MEMBER
) : IndexBean() {
    companion object {
        const val TYPE_MEMBER = 2
        const val TYPE_AT_ALL = 1
    }

    val userId: String get() = memberInfo?.userID?:""
    private val nameCard: String get() = memberInfo?.nameCard ?: ""
    private val remark: String get() = memberInfo?.friendRemark ?: ""
    private val nickname: String get() = memberInfo?.nickName ?: ""

    /**
     * Falls back from name card to friend remark, then nickname, then userId; for example, a blank
     * card with remark "Bob" shows "Bob".
     */
    val displayName: String get() = nameCard.ifBlank { remark.ifBlank { nickname.ifBlank { userId } } }

    val avatar: String get() = memberInfo?.faceUrl ?: ""

    /**
     * Looks up the shared online map on each read, and a userId missing from the map counts as
     * offline.
     */
    val isOnline: Boolean get() = FriendUserRepo.onLineMap[userId] ?: false

    override fun getIndexKey(): String = displayName

    override fun getIdStr(): String = userId

    override fun isTop(): Boolean = type == TYPE_AT_ALL
}
