/*
 * Holds backend endpoint URLs as constant strings for account, friend, blacklist, complaint and
 * group-chat requests. Each value joins AppConfig.BASE_URL with a fixed path, and the object
 * itself performs no requests.
 */
package com.prirolix.bis.account.repo

import com.prirolix.api.config.AppConfig

/**
 * All values are computed once, when the object is first accessed, so whatever BASE_URL holds at
 * that moment stays fixed afterwards.
 */
object Url {
    /**
     * 填充账号信息
     */
    val FILL_ACCOUNT_INFO: String = AppConfig.BASE_URL +
            "/user/update"
    /**
     * Differs from FILL_ACCOUNT_INFO only by the trailing /skip segment, so a change to that base
     * path must be made in both.
     */
    val SKIP_FILL_ACCOUNT_INFO: String = AppConfig.BASE_URL +
            "/user/update/skip"

    /**
     * USER_SET and USER_INFO_CONFIG below share the /user/userConfig prefix, whereas USER_CONFIG
     * resolves to /userFriends/info; choose by path, not by name.
     */
    val USER_INFO: String = AppConfig.BASE_URL +
            "/user/info"

    /**
     * 用户发起添加好友申请
     */
    val FRIEND_ADD_APPLY: String = AppConfig.BASE_URL +
            "/userFriends/apply"

    /**
     * 用户发起删除好友
     */
    val FRIEND_DEL: String = AppConfig.BASE_URL +
            "/userFriends/delete"

    /**
     * 用户更新好友信息
     */
    val FRIEND_INFO_UPDATE: String = AppConfig.BASE_URL +
            "/userFriends/update"


    /**
     * 处理对方添加自己好友的申请
     */
    val FRIEND_APPLY_HANDLE: String = AppConfig.BASE_URL +
            "/userFriends/apply/handle"

    /**
     * 删除好友申请记录
     */
    val FRIEND_DEL_APPLY_HANDLE: String = AppConfig.BASE_URL +
            "/userFriends/apply/delete"

    /**
     * 获取用户信息
     */
    val FRIEND_USER: String = AppConfig.BASE_URL +
            "/user/friendInfo"

    /*
    用户设置信息
     */
    val USER_SET: String = AppConfig.BASE_URL +
            "/user/userConfig"

    /**
     * 添加黑名单
     */
    val USER_ADD_BLACK: String = AppConfig.BASE_URL +
            "/user/friendBlack/add"

    /**
     * 移除黑名单
     */
    val USER_REMOVE_BLACK: String = AppConfig.BASE_URL +
            "/user/friendBlack/deleteByUserId"

    /**
     * 添加投诉
     */
    val COMPLAINT_ADD: String = AppConfig.BASE_URL +
            "/complaint/add"

    /**
     * 获取聊天设置信息
     */
    val USER_CONFIG: String = AppConfig.BASE_URL +
            "/userFriends/info"

    /**
     * 修改用户设置信息
     */
    val USER_FRIEND_CONFIG: String = AppConfig.BASE_URL +
            "/userFriends/updateSpaceStatus"

    /**
     * 获取共同群聊
     */
    val COMMON_GROUP: String = AppConfig.BASE_URL +
            "/user/groupchat/commonList"

    /**
     * 获取好友在群聊中信息
     */
    val USER_GROUP_MEMBER_INFO: String = AppConfig.BASE_URL +
            "/user/groupchat/member/oneInfo"

    /**
     * 获取用户具体的设置信息
     */
    val USER_INFO_CONFIG: String = AppConfig.BASE_URL +
            "/user/userConfig/getInfo"
}
