/*
 * Holds one incoming friend application and maps its status to a string resource for display.
 */
package com.prirolix.bis.contacts.repo.resp

import com.prirolix.bis.contacts.R

data class UserApplyFriendsVo(
    val applyAvatar: String?,
    val applyWtId: String?,
    val applyInfo: String = "",
    val applyNickName: String = "",
    val applySource: Int = 0,
    var applyStatus: Int = 0,
    val applyUserId: String = "",
    val id: String = "",
    var friendsBlackStatus: Int,//	0否 ；1是: black黑名单列入人
    var ownerBlackStatus: Int,//拉黑与被拉黑都是 1
    var friendsStatus: Int

) {
    /**
     * Returns a resource id, not text. Status 0 means pending and 1 means accepted; any other
     * value, such as 2 or -1, shows as expired.
     */
    val stateString: Int
        get() = when (applyStatus) {
            0 -> R.string.contacts_friend_check
            1 -> R.string.contacts_friend_ok
            else -> R.string.contacts_friend_already_expired
        }

    /**
     * True only for status 0, matching the pending branch of stateString.
     */
    fun getIsCheck(): Boolean {
        return applyStatus == 0
    }

    /**
     * An empty companion object, which lets extension functions be declared on it.
     */
    companion object
}
