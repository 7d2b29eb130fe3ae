/*
 * Wraps an IM SDK friend record for the indexed contacts list. id, face and showName are
 * recomputed from friendInfo on every read. A null friendInfo therefore gives an empty id and
 * name. vipInfo is the only field set separately.
 */
package com.prirolix.bis.common.datamodel

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.prirolix.api.contacts.IndexBean

/**
 * 好友信息，通讯录按显示名分组
 */
data class FriendUserInfo(
    val friendInfo: V2TIMFriendInfo? = null,
) : IndexBean() {

    /** 好友的 userId */
    val id: String
        get() = friendInfo?.userID ?: ""

    /** 头像地址 */
    val face: String?
        get() = friendInfo?.userProfile?.faceUrl

    /** 会员信息，未知时为空 */
    var vipInfo: UserVipInfo? = null

    /**
     * 显示名：备注、昵称、userId 依次取第一个不为空的
     */
    val showName: String
        get() = friendInfo?.friendRemark?.takeIf { it.isNotBlank() }
            ?: friendInfo?.userProfile?.nickName?.takeIf { it.isNotBlank() }
            ?: id

    /**
     * Contacts are grouped by showName, so a remark, when set, decides the index letter.
     */
    override fun getIndexKey(): String = showName

    override fun getIdStr(): String = id
}

/**
 * 会员信息：等级与会员状态（2 为有效会员）
 */
data class UserVipInfo(
    val level: Int = 0,
    val memberStatus: Int = 0,
)
