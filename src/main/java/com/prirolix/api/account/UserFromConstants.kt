/*
 * Holds source codes for how a user was added; the group codes reuse 1 to 3, so GROUP_QR equals
 * WTID and a value is meaningful only together with the set it belongs to.
 */
package com.prirolix.api.account

object UserFromConstants {
    /**
     * 往通
     */
    const val WTID = 1

    /**
     * 手机号
     */
    const val PHONE = 2

    /**
     * 扫一扫
     */
    const val QR = 3

    /**
     * 名片
     */
    const val CARD = 4

    /**
     * 群聊
     */
    const val GROUP = 5

    /**
     * 群二维码
     */
    const val GROUP_QR = 1

    /**
     * 群邀请
     */
    const val GROUP_INVITE = 2

    /**
     * 群搜索
     */
    const val GROUP_SEARCH = 3
}
