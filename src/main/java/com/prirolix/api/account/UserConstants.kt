/*
 * Defines two separate code sets, relationship (stranger 0, friend 1, black 2) and account status
 * (normal 0, canceled 1, blocked 2), whose numbers overlap.
 */
package com.prirolix.api.account

object UserConstants {
    /**
     * 陌生人
     */
    const val STRANGER = 0

    /**
     * 好友
     */
    const val FRIEND = 1


    /**
     * 黑名单
     */
    const val BLACK = 2



    /**
     * 状态
     */
    /**
     * 正常
     */
    const val USER_STATUS_NORMAL = 0

    /**
     * 已注销
     */
    const val USER_STATUS_CANCELED = 1

    /**
     * 已封禁
     */
    const val USER_STATUS_BLOCKED = 2

}
