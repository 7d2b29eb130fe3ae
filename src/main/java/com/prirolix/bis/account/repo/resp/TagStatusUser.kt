/*
 * Adapts a tagged user for Compose lists. The IndexBean hooks expose the nickname as the index key
 * and the id as the identity, while _isSelect holds observable selection state.
 */
package com.prirolix.bis.account.repo.resp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.prirolix.api.contacts.IndexBean

data class TagStatusUser(
    val id: String = "",
    val tagStatus: Int = 0,
    val wtId: String = "",
    val nickName : String = "",
    val avatar : String = "",
    var _isSelect: MutableState<Boolean> = mutableStateOf(false),
): IndexBean() {
    override fun getIndexKey(): String {
        return nickName
    }

    override fun getIdStr(): String {
        return id
    }

    /**
     * Only id decides equality, so entries differing in tagStatus or selection still match;
     * hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TagStatusUser) return false
        if (this.id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
