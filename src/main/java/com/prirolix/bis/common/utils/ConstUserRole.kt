package com.prirolix.bis.common.utils

/**
 *   用户角色常量
 **/
object ConstUserRole {
    /**
     * Values increase from member to owner.
     */
    const val ROLE_MEMBER=1 //普通成员
    const val ROLE_MANAGER=2 //群管理
    const val ROLE_OWNER=3 //群主
}
