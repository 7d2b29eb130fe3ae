package com.prirolix.lib.im.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * IM 用户的简要信息：名片消息的对象、消息的撤回人等。
 * avatar 和 faceUrl 都是头像地址，没有给 faceUrl 时用 avatar。
 */
@Parcelize
data class ImUser(
    val userId: String,
    val userName: String,
    val avatar: String = "",
    val faceUrl: String = avatar,
) : Parcelable {

    /** 昵称 */
    val nickName: String
        get() = userName

    /** 显示的名称：昵称，没有昵称时用 userId */
    val displayString: String
        get() = userName.ifEmpty { userId }
}
