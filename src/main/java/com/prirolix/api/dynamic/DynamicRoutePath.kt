/*
 * Holds the route paths and argument-key names for the dynamic-feed screens as compile-time string
 * constants in one object. Each route joins a shared prefix to a screen name, so code that
 * navigates and code that registers a screen read the same string. The KEY_ names have no prefix:
 * they are plain names for the arguments passed along with those routes.
 */
package com.prirolix.api.dynamic

/**
 * 跨模块通用路由路径
 */
object DynamicRoutePath {

    /**
     * Kept private, so only the routes in this object use it. Changing it moves every route at
     * once; with the current value, DYNAMIC_DETAIL is "/dynamic/dynamicDetail".
     */
    private const val PREFIX = "/dynamic"

    // 动态首页
    const val DYNAMIC_FRIEND_HOME = "$PREFIX/dynamicFriendHome"

    // 我(自己，指自己的)的动态
    const val DYNAMIC_SELF_HOME = "$PREFIX/dynamicSelfHome"

    // 编辑动态背景
    const val DYNAMIC_BACKGROUND_MANAGE = "$PREFIX/dynamicBackgroundManage"

    // 预览动态背景
    const val DYNAMIC_BACKGROUND_PREVIEW = "$PREFIX/dynamicBackgroundPreview"

    // 动态通知界面
    const val DYNAMIC_NOTIFICATION = "$PREFIX/dynamicNotification"

    // 动态详情
    const val DYNAMIC_DETAIL = "$PREFIX/dynamicDetail"

    // 创建动态
    const val DYNAMIC_CREATE = "$PREFIX/dynamicCreate"

    // 创建动态选择好友
    const val DYNAMIC_CREATE_SELECT_FRIEND = "$PREFIX/dynamicCreateSelectFriend"

    // 创建动态选择通知好友
    const val DYNAMIC_CREATE_SELECT_AT_FRIEND = "$PREFIX/dynamicCreateSelectAtFriend"

    // 创建动态选择动态可见类型
    const val DYNAMIC_CREATE_SELECT_VISIBLE_TYPE = "$PREFIX/dynamicCreateSelectVisibleType"

    // 创建动态选择标签
    const val DYNAMIC_CREATE_SELECT_TAG = "$PREFIX/dynamicCreateSelectTag"


    // 点击通知列表中的动态id
    const val KEY_DYNAMIC_ID = "dynamicId"

    // 连续的动态集合，用于上下滑缓存的
    const val KEY_DYNAMIC_DETAIL = "dynamicDetail"

    // 点击通知列表的用户id
    const val KEY_USER_ID = "userId"
    const val KEY_USER_NAME = "userName"
    const val KEY_USER_AVATAR = "userAvatar"

    const val KEY_VISIBLE_TYPE = "visibleType"

    const val KEY_TAG_LIST = "tagList"
    const val KEY_SELECTED_FRIEND_LIST = "selectedFriendList"

    const val KEY_SELECTED_MEDIA_LIST = "selectedMediaList"

    const val KEY_CONTENT = "content"
    const val KEY_BACKGROUND = "background"

    const val KEY_GROUP_ID = "groupId"
}
