/*
 * A parcelable user profile that turns numeric status codes into flags and picks which names to
 * show. With a remark set, the remark is the main name and the nickname becomes the subtitle;
 * without one, the nickname is the main name. Source labels come from the app's string resources,
 * and the model can be turned into a chat-jump bean.
 */
package com.prirolix.bis.account.repo.resp

import android.os.Parcelable
import com.prirolix.bis.account.R
import com.prirolix.bis.common.utils.JumpChatBean
import com.prirolix.lib.base.BaseApp
import kotlinx.parcelize.Parcelize

/**
 * With the defaults, isFriend is true (friendsStatus 0) and isTempChat is false (tempChatStatus
 * 1).
 */
@Parcelize
data class UserInfo(
    val wtId: String = "",
    val nickName: String = "",
    val avatar: String = "",
    val gender: Int = 0,
    val birthday: String = "",
    val bio: String = "",
    val remark: String = "",
    val backImage: String = "",
    val ownerBlackStatus: Int = 0,
    val friendsBlackStatus: Int = 0,
    val friendsStatus: Int = 0,
    val tagNameList: List<String> = arrayListOf(),
    var friendsSpaceStatus: Int = 0,
    var mineSpaceStatus: Int = 0,
    var createTime: String = "",
    var applySource: Int = 0,
    var nameCard: String = "",
    var tempChatStatus: Int = 1,
    var actionStatus: Int = 0,
    var currentLevel: Int = 0,

    var vipLevel: Int = 0,
    var svipLevel: Int = 0
) : Parcelable {

    /**
     * 是否是好友
     */
    val isFriend get() = friendsStatus == 0

    /**
     * 是否是黑名单用户
     */
    val isBlackUser get() = ownerBlackStatus == 1

    /**
     * Only codes 1–5 have their own label; the default 0 and any other value fall to the "other"
     * string.
     */
    fun getApplySourceStr(): String {
        return when (applySource) {
            1 -> getString(R.string.account_from_wtid)
            4 -> getString(R.string.account_from_card)
            2 -> getString(R.string.account_from_phone)
            3 -> getString(R.string.account_from_qr)
            5 -> getString(R.string.account_from_group)
            else -> getString(R.string.account_from_other)
        }
    }

    fun getDisplayUserName(): String {
        return when {
            remark.isNotBlank() -> remark
            nickName.isNotBlank() -> nickName
            else -> ""
        }
    }

    /**
     * Example: remark "Bob", nickName "Rob" gives "Rob"; with no remark it gives "", since the
     * nickname already shows as the main name.
     */
    fun getSubDisplayUserName(): String {
        return when {
            remark.isNotBlank() -> {
                if (nickName.isNotBlank()) {
                    nickName
                } else ""
            }
            else -> ""
        }
    }

    val display: String get() = if (remark.isNotBlank()) remark else if (nickName.isNotBlank()) nickName else ""

    /**
     * Unlike display, this falls back to wtId, so remark "  " and nickName "" give wtId.
     */
    val displayName: String get() = if (remark.isNotBlank()) remark else if (nickName.isNotBlank()) nickName else wtId

    val displaySub: String get() = if (remark.isNotBlank()) nickName else ""

    val isTempChat get() = tempChatStatus == 0

    fun isCanceled() = actionStatus == 1

    /**
     * Reads resources through BaseApp.baseApp, so the application instance must be set before
     * getApplySourceStr runs.
     */
    private fun getString(id: Int): String = BaseApp.baseApp.getString(id)

    /**
     * Uses displayName, so the chat title follows remark, then nickname, then wtId.
     */
    fun toJumpChatBean() = JumpChatBean(wtId, displayName, avatar, false, null, null, null)

}
