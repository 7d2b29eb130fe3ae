package com.prirolix.bis.home.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter; fields absent from the JSON fall back to the defaults below.
 */
@JsonClass(generateAdapter = true)
data class UserCardVo(
    val avatar: String = "",// 用户的头像URL
    val bio: String = "",// 用户的个人简介
    val birthday: String = "",// 生日
    val gender: Int = 0,// 性别
    val id: String = "",// 账号ID
    val nickName: String = "",// 用户昵称
    val friendsBlackStatus: Int = 0,// 当前用户是否拉黑对方 (0-否 1-是)
    val friendsStatus: Int = 0,// 与对方什么关系 (1-好友 2-非好友)
    val ownerBlackStatus: Int = 0,// 当前用户是否被对方拉黑 (0-否 1-是)
    val remark: String = "",// 备注
    val wtId: String = ""//用户微聚号
)
