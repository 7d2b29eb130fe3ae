/*
 * Holds a user entry with a Compose-observable check flag; equals and hashCode compare only id, so
 * entries differing in wtId, nickname or check state count as the same element.
 */
package com.prirolix.api.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class TagUser(
    val id: String = "",
    val wtId: String = "",
    val nickName: String = "",
    val avatar: String = "",
    var _isCheck: MutableState<Boolean> = mutableStateOf(false),
) {
    override fun equals(other: Any?): Boolean {
        if (other !is TagUser) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
