/*
 * Wraps a nullable V2TIMFriendInfo as an indexable contact entry for list indexing and search,
 * with Compose state for selection and online flags. Each accessor reads through the wrapped
 * record and falls back to an empty string, so a null record gives empty names and IDs. Identity
 * rests on the user ID alone, and the display name serves as the index key.
 */
package com.prirolix.bis.common.ui.contacts.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.prirolix.api.contacts.IndexBean

// 在 IndexBean 中存在复写 方法
data class SearchFriend(
    var mV2TIMFriendInfo: V2TIMFriendInfo? = null,
    var selected: MutableState<Boolean> = mutableStateOf(false),
    var isLockSelect: Boolean = false,
    var isOnline: MutableState<Boolean> = mutableStateOf(false),
) : IndexBean() {
    override fun getIndexKey(): String = getUserDisplayName()

    override fun getIdStr(): String = getUserID()


    /**
     * Only the user ID is compared, so entries differing in selection or online state are equal,
     * and two entries with null records match on "".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchFriend) return false
        if (getUserID() != other.getUserID()) return false

        return true
    }

    override fun hashCode(): Int {
        return getUserID().hashCode()
    }

    fun toSelectData(): SelectData {
        return SelectData(
            getNickName(),
            getAvatar(),
            getUserID(),
            false
        )
    }


    // 好友的User Id
    fun getUserID(): String {
        return mV2TIMFriendInfo?.userID ?: ""
    }

    // 好友的昵称
    private fun getNickName(): String {
        return mV2TIMFriendInfo?.userProfile?.nickName ?: ""
    }

    private fun getFriendRemark(): String {
        return mV2TIMFriendInfo?.friendRemark ?: ""
    }

    /**
     * 获取显示的标题 分组的Key值
     */
    fun getUserDisplayName(): String {
        // Tries remark, then nickname, then ID; a blank remark with nickname "Tom" yields "Tom".
        return if (getFriendRemark().isNotBlank())
            getFriendRemark()
        else if (getNickName().isNotBlank())
            getNickName()
        else if (getUserID().isNotBlank())
            getUserID()
        else
            ""
    }

    // 好友头像地址
    fun getAvatar(): String {
        return mV2TIMFriendInfo?.userProfile?.faceUrl ?: ""
    }

    fun isContainerKey(key: String): Boolean {
        // Case-sensitive substring test on the display name only; an empty key always matches.
        return getUserDisplayName().contains(key)
    }

    /**
     * 获取匹配的内容key
     */
    fun getContainerKey(key: String): String {
        // Nickname is checked before ID, so a key found in both gets the nickname label.
        return if (getNickName().isNotBlank() && getNickName().contains(key)) {
            "昵称：${getNickName()}"
        } else if (getUserID().isNotBlank() && getUserID().contains(key)) {
            "海豚飞语ID：${getUserID()}"
        } else {
            ""
        }
    }
}
