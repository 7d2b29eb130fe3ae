/*
 * Holds one notification with its sender, text, cover image and time; the type field is compared
 * against the companion's constants.
 */
package com.prirolix.bis.friends.model

/**
 * 朋友圈通知信息
 */
data class DynamicNotificationInfo(
    val id: String,
    val dynamicId: String,
    val comment: String,
    val replyNickname: String,
    val coverImage: String,
    val type: Int,
    val time: String,
    val userInfo: DynamicInfo.FriendInfo
) {
    /**
     * Integer codes 0 to 3 used as values of type.
     */
    companion object {
        // 评论了动态
        const val TYPE_COMMENT = 0
        // 回复了评论
        const val TYPE_REPLY_COMMENT = 1
        // 点赞了
        const val TYPE_LIKE = 2
        // @你
        const val TYPE_AT = 3
    }
}
