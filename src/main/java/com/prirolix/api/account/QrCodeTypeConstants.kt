package com.prirolix.api.account

/**
 * 二维码类型
 */
object QrCodeTypeConstants {
    /**
     * 其他
     */
    const val OTHERS = 0

    /**
     * 用户信息
     */
    const val USER_INFO = 1

    /**
     * 群信息
     */
    const val GROUP_INFO = 2

    /**
     * 登录信息
     */
    const val LOGIN_INFO = 3
}
