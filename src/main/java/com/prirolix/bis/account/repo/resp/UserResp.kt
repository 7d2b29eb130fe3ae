package com.prirolix.bis.account.repo.resp

import com.prirolix.api.account.UserInfo

/**
 * /user/info 的返回：当前登录用户的资料（与登录返回相同的资料字段）。
 * Every field has a default, so keys absent from the JSON keep them.
 */
data class UserResp(
    val wtId: String = "",
    val mobile: String = "",
    val nickName: String = "",
    val avatar: String = "",
    val bio: String = "",
    val birthday: String? = null,
    val gender: Int = 0,
    val infoStatus: Int = 0,
    val qrcode: String = "",
    val isSetPasswd: Int = 0,
    val imToken: String = "",
) {

    /**
     * A null birthday becomes an empty string; the token is not part of this answer and stays
     * empty.
     */
    fun toUserInfo() = UserInfo(
        wtId = wtId,
        nickname = nickName,
        avatar = avatar,
        birthday = birthday.orEmpty(),
        infoStatus = infoStatus,
        mobile = mobile,
        imToken = imToken,
        qrcode = qrcode,
        isSetPasswd = isSetPasswd,
        bio = bio,
        gender = gender
    )
}
