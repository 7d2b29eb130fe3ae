/*
 * Defines integer flags for group settings: join approval modes 0 to 2, 0/1 toggles for member
 * friending, join warnings, muting and random greetings, and join-type codes 1 to 3.
 */
package com.prirolix.bis.common.utils

/**
 *   群权限常量
 **/
object ConstGroupPermission {
    const val AUTO=0
    const val AUDITED=1
    const val REFUSE=2
    //默认成员不可互相加好友
    const val MEMBER_UN_SECURITY=0
    //默认成员可以互相加好友
    const val MEMBER_SECURITY=1
    //默认不触发入群警告
    const val NOT_WARNING=0
    //默认触发入群警告
    const val IS_WARNING=1
    //默认可以讲话
    const val LIMIT_UN_CHAT=0
    //默认禁言
    const val LIMIT_CHAT=1
    //允许随机打招呼
    const val GROUP_CALL_ENABLE=1
    //不允许随机打招呼
    const val GROUP_CALL_DISABLE=0
    //成员入群邀请类型 1扫码加入群，2从直接圈人入群，3通过群搜索入群
    const val GROUP_MEMBER_JOIN_TYPE_SCAN=1
    const val GROUP_MEMBER_JOIN_TYPE_INVITE=2
    const val GROUP_MEMBER_JOIN_TYPE_SEARCH=3
}
