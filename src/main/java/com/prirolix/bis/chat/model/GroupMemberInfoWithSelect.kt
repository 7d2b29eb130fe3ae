/*
 * A group member for an indexed, selectable member list, ranked by role code (1 member, 2 manager,
 * 3 owner). IndexBean gets displayName as the key, wtId as the id, and isTop and getPos from that
 * rank, while selected holds Compose selection state.
 */
package com.prirolix.bis.chat.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.prirolix.api.contacts.IndexBean

data class GroupMemberInfoWithSelect(
    val id: String,
    val wtId: String,
    val displayName: String,
    val avatar: String,
    val role: Int,
    val enabled: Boolean,
    var selected: MutableState<Boolean> = mutableStateOf(false)
) : IndexBean() {

    fun isMember() = role == 1
    fun isManager() = role == 2
    fun isOwner() = role == 3

    /**
     * Computed once from the immutable role, so any role other than 2 or 3 is not top and falls to
     * position 2.
     */
    private val isTop = isOwner() || isManager()

    // Sort position: owner first, then managers, then ordinary members
    private var pos = if (isOwner()) 0 else if (isManager()) 1 else 2

    override fun getIndexKey(): String {
        return displayName
    }

    override fun getIdStr(): String {
        return wtId
    }

    override fun isTop(): Boolean {
        return isTop
    }

    override fun getPos(): Int {
        return pos
    }

    /**
     * Overrides the role-derived position, but isTop keeps its original value.
     */
    fun setPos(pos: Int) {
        this.pos = pos
    }

    /**
     * Equality and hashCode use wtId only.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupMemberInfoWithSelect) return false

        if (wtId != other.wtId) return false

        return true
    }

    override fun hashCode(): Int {
        return wtId.hashCode()
    }
}
