/*
 * Wraps an IM SDK friend record as an indexable, selectable list item; the display name, search
 * matching and the SelectData conversion all read the wrapped info, while equality and hashing use
 * userID alone.
 */
package com.prirolix.bis.message.repo.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.prirolix.api.contacts.IndexBean
import com.prirolix.bis.common.ui.contacts.model.SelectData

data class SearchFriend(
    var mV2TIMFriendInfo: V2TIMFriendInfo? = null,
    var faceUrl: String = mV2TIMFriendInfo?.userProfile?.faceUrl ?: "",
    var userID: String = mV2TIMFriendInfo?.userID ?: "",
    var selected: MutableState<Boolean> = mutableStateOf(false),
    var isLockSelect: Boolean = false,
    var isOnline: MutableState<Boolean> = mutableStateOf(false)
) : IndexBean() {

    override fun getIndexKey(): String = getUserDisplayName()


    override fun getIdStr(): String = userID

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchFriend) return false

        if (userID != other.userID) return false

        return true
    }

    override fun hashCode(): Int {
        return userID.hashCode()
    }

    fun toSelectData(): SelectData = SelectData(
        getNickName(),
        faceUrl,
        userID,
        false
    )

    private fun getNickName(): String = mV2TIMFriendInfo?.userProfile?.nickName ?: ""


    private fun getFriendRemark(): String = mV2TIMFriendInfo?.friendRemark ?: ""

    /**
     * Falls back from remark to nickname to userID; for example, a blank remark and the nickname
     * "Ann" give "Ann".
     */
    fun getUserDisplayName(): String = when {
        getFriendRemark().isNotBlank() -> getFriendRemark()
        getNickName().isNotBlank() -> getNickName()
        userID.isNotBlank() -> userID
        else -> ""
    }

    fun isContainerKey(key: String): Boolean {
        // Case-sensitive substring test; an empty key matches every friend.
        return getUserDisplayName().contains(key)
    }

    fun getContainerKey(key: String): String {
        // Only nickname or userID matches get a label, so a hit found solely through the remark
        // returns an empty string.
        return when {
            getNickName().isNotBlank() && getNickName().contains(key) -> {
                "昵称：${getNickName()}"
            }

            userID.isNotBlank() && userID.contains(key) -> {
                "星河畅聊ID：${userID}"
            }

            else -> {
                ""
            }
        }
    }

}
