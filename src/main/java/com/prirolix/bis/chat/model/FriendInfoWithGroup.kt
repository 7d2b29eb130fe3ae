/*
 * A friend entry for an indexed, selectable contact list: IndexBean gets displayName as the index
 * key and wtId as the id, and selected is Compose state a UI can toggle.
 */
package com.prirolix.bis.chat.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.prirolix.api.contacts.IndexBean

data class FriendInfoWithGroup(
    val id: String,
    val wtId: String,
    val displayName: String,
    val avatar: String,
    val enabled: Boolean,
    var selected: MutableState<Boolean> = mutableStateOf(false),
) : IndexBean() {

    override fun getIndexKey(): String {
        return displayName
    }

    override fun getIdStr(): String {
        return wtId
    }

    /**
     * Identity rests on wtId alone, so entries that differ only in name, avatar, enabled or
     * selection are equal, and hashCode agrees.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FriendInfoWithGroup) return false

        if (wtId != other.wtId) return false

        return true
    }

    override fun hashCode(): Int {
        return wtId.hashCode()
    }


}
