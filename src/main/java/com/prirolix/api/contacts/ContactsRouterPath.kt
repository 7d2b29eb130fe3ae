/*
 * Every contacts route is built from one prefix, and the search and friend-request pages are
 * opened through the shared router; MASS_GROUP_SELECT has no opener here.
 */
package com.prirolix.api.contacts

import com.prirolix.lib.base.extension.router

/**
 * 通讯录模块路由，路径都以 "/contacts" 开头，ARouter 以此为分组
 */
object ContactsRouterPath {

    /**
     * Changing this moves all three paths, and with them their ARouter group.
     */
    private const val PREFIX = "/contacts"

    /**
     * 查找用户或群（ID/手机号）
     */
    const val SEARCH_USER = "$PREFIX/SearchUserActivity"

    /**
     * 新的朋友（好友申请列表）
     */
    const val FRIEND_REQUEST_LIST = "$PREFIX/FriendRequestListActivity"

    /**
     * 群发助手-从群聊列表中选择，选中后进入群发消息页
     */
    const val MASS_GROUP_SELECT = "$PREFIX/MassGroupSelectActivity"

    /**
     * 打开查找用户页
     */
    fun toSearchFiendPage() {
        router().build(SEARCH_USER).navigation()
    }

    /**
     * 打开好友申请列表页
     */
    fun toReqFriendList() {
        router().build(FRIEND_REQUEST_LIST).navigation()
    }
}
