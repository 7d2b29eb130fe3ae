/*
 * Per-friend chat settings; every field has a default of zero or an empty string.
 */
package com.prirolix.api.account

data class UserChatConfig(
    val applySource: Int = 0,
    val backImage: String = "",
    val friendsSpaceStatus: Int = 0,
    val friendsWtId: String = "",
    val mineSpaceStatus: Int = 0,
    val remark: String = ""
)
