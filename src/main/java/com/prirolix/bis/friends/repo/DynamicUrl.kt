/*
 * Builds the full request URLs for the social feed features by joining AppConfig.BASE_URL with
 * fixed server paths. The paths cover user tags, post groups, publishing and listing posts,
 * comments and likes, feed notifications, and feed background images. Each constant is a plain
 * String, read directly by name. Every path begins with a slash, so a BASE_URL that already ends
 * in one would produce a double slash in the joined URL.
 */
package com.prirolix.bis.friends.repo

import com.prirolix.api.config.AppConfig

/**
 * Because this is a Kotlin object, each URL is computed once, when the object is first accessed. A
 * later change to AppConfig.BASE_URL does not reach these values for the rest of the process.
 */
object DynamicUrl {

    // 好友标签列表
    val TAG_LIST = AppConfig.BASE_URL + "/userTag/list"

    // 根据标签 id 获取关联的好友列表
    val TAG_USER_LIST = AppConfig.BASE_URL + "/userTag/getUserByTagId"

    // 组查现有组
    val GROUP_LIST = AppConfig.BASE_URL + "/friendsCircleGroup/list"

    // 组创建新组
    val CREATE_GROUP = AppConfig.BASE_URL + "/friendsCircleGroup/add"

    // 组删除组
    val DELETE_GROUP = AppConfig.BASE_URL + "/friendsCircleGroup/remove"

    // 关联动态到组
    val RELATE_GROUP = AppConfig.BASE_URL + "/friendsCircleGroup/circleRelationGroup"

    // 创建动态
    val CREATE_DYNAMIC = AppConfig.BASE_URL + "/user/friendsCircle/add"

    // 动态列表 - 全部
    val ALL_DYNAMIC_LIST = AppConfig.BASE_URL + "/user/friendsCircle/list"

    // 动态列表 - 自己
    val SELF_DYNAMIC_LIST = AppConfig.BASE_URL + "/user/friendsCircle/selfList"

    // 动态列表 - 好友
    val FRIEND_DYNAMIC_LIST = AppConfig.BASE_URL + "/user/friendsCircle/oneList"

    // 动态 - 获取评论和点赞列表
    val DYNAMIC_EXTRA_INFO = AppConfig.BASE_URL + "/friendsCircleComments/commentsAndPraiseList"

    // 动态 - 批量获取评论和点赞列表
    val DYNAMIC_EXTRA_INFO_LIST = AppConfig.BASE_URL + "/friendsCircleComments/commentsAndPraiseListByBatch"

    // 动态 - 点赞
    val PRAISE_DYNAMIC = AppConfig.BASE_URL + "/friendsCirclePraise/praiseAction"

    // 动态 - 添加评论
    val DYNAMIC_ADD_COMMENT = AppConfig.BASE_URL + "/friendsCircleComments/add"

    // 动态 - 删除评论
    val DYNAMIC_DELETE_COMMENT = AppConfig.BASE_URL + "/friendsCircleComments/remove"

    // 动态 - 获取动态详情
    val DYNAMIC_DETAIL = AppConfig.BASE_URL + "/user/friendsCircle/getInfoById"

    // 删除动态
    val DELETE_DYNAMIC = AppConfig.BASE_URL + "/user/friendsCircle/remove"

    // 动态消息列表
    val DYNAMIC_NOTIFICATION_LIST = AppConfig.BASE_URL + "/friendsCircleNotice/listByPage"

    // 动态删除某个消息
    val DELETE_DYNAMIC_NOTIFICATION = AppConfig.BASE_URL + "/friendsCircleNotice/delete"

    // 动态清除全部消息
    val CLEAR_DYNAMIC_NOTIFICATION = AppConfig.BASE_URL + "/friendsCircleNotice/clear"

    // 动态背景列表
    val DYNAMIC_BACKGROUND_LIST = AppConfig.BASE_URL + "/userBackGround/getList"

    // 动态更换背景
    val SET_DYNAMIC_BACKGROUND = AppConfig.BASE_URL + "/userBackGround/setDefault"

    // 动态更换自定义背景
    val SET_DYNAMIC_CUSTOM_BACKGROUND = AppConfig.BASE_URL + "/userBackGround/add"

    // 获取好友动态的背景
    val GET_FRIEND_DYNAMIC_BACKGROUND = AppConfig.BASE_URL + "/userBackGround/getBackGroundByWtId"

}
