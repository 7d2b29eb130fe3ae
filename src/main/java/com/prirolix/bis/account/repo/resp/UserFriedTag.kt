package com.prirolix.bis.account.repo.resp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.prirolix.api.account.Tag

data class UserFriedTag(
    val id: String = "",
    val tagName: String = "",
    val tagStatus: Int = 0,
    val _select: MutableState<Boolean> = mutableStateOf(false),
) {

    /**
     * Equal only to a Tag or UserFriedTag with the same id; name, status and selection are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UserFriedTag) {
            return id == other.id
        }
        if (other is Tag) {
            if (id != other.id) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * Hashes id alone, the same field equals compares.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }


}
