/*
 * Groups the chat module's shared integer codes and string keys: message fetch directions, history
 * categories, long-press popup actions, more-action ids, and the type strings that tag custom
 * messages and group tip broadcasts. Codes in different groups overlap in value, so a number only
 * has meaning together with its group.
 */
package com.prirolix.bis.chat

/**
 * @desc 聊天模块相关常量
 */
object ChatConstants {

    const val KEY_CUSTOMER_SERVICE_MESSAGE = "customerServicePlugin"  // 自定义消息扩展字段
    const val KEY_CUSTOMER_SERVICE_BUSINESS_ID_SRC = "src"  // 创建用户的来源

    /**
     * Direction codes run from 0 to 3, unlike the other integer groups, which start at 1.
     */
    const val GET_MESSAGE_FORWARD = 0  // 向前获取消息
    const val GET_MESSAGE_BACKWARD = 1  // 向后获取消息
    const val GET_MESSAGE_TWO_WAY = 2  // 双向获取消息
    const val GET_MESSAGE_LOCATE = 3  // 定位消息


    // 支持的消息类型
    const val CHAT_MESSAGE_HISTORY_CATEGORY_IMAGE_VIDEO = 1  // 图片视频
    /**
     * The categories follow image/video at 1 and count up without gaps to 5.
     */
    const val CHAT_MESSAGE_HISTORY_CATEGORY_LINK = 2  // 链接
    const val CHAT_MESSAGE_HISTORY_CATEGORY_FILE = 3  // 文件
    const val CHAT_MESSAGE_HISTORY_CATEGORY_LOCATION = 4  // 位置
    const val CHAT_MESSAGE_HISTORY_CATEGORY_NOTES = 5  // 笔记


    /**
     * Popup action codes run from 1 to 10 without gaps. MESSAGE_POP_ACTION_REVOKE and
     * MORE_ACTION_ID_REVOKE share a name but differ in value, 6 versus 8.
     */
    const val MESSAGE_POP_ACTION_COPY = 1  // 复制
    const val MESSAGE_POP_ACTION_FORWARD = 2  // 转发
    const val MESSAGE_POP_ACTION_MULTI_SELECT = 3  // 多选
    const val MESSAGE_POP_ACTION_QUOTE = 4  // 引用
    const val MESSAGE_POP_ACTION_COLLECT = 5  // 收藏
    const val MESSAGE_POP_ACTION_REVOKE = 6  // 撤销
    const val MESSAGE_POP_ACTION_TOP = 7  // 置顶
    const val MESSAGE_POP_ACTION_DELETE = 8  // 删除
    const val MESSAGE_POP_ACTION_SPEAK_MODE = 9  // 说话模式
    const val MESSAGE_POP_ACTION_CONVERT_TEXT = 10  // 文本转换


    /**
     * MORE_ACTION_ID_PICTURE covers both pictures and videos, matching the history category that
     * groups the two.
     */
    const val MORE_ACTION_ID_PICTURE = 1  // 图片, 视频
    const val MORE_ACTION_ID_CAMERA = 2  // 相机
    const val MORE_ACTION_ID_CALL = 3  // 通话
    const val MORE_ACTION_ID_LOCATION = 4  // 位置
    const val MORE_ACTION_ID_FILE = 5  // 文件
    const val MORE_ACTION_ID_BUSINESS_CARD = 6  // 名片
    const val MORE_ACTION_ID_COLLECTION = 7  // 收藏消息
    const val MORE_ACTION_ID_REVOKE = 8  // 撤销


    // 自定义消息区分type
    const val KEY_CUSTOM_BUSINESS_TYPE = "type"
    /**
     * These values are matched under KEY_CUSTOM_BUSINESS_TYPE. They mix short names with prefixed
     * ones, and CUSTOM_BUSINESS_HELP_TYPE contains a space, so comparisons need the exact string.
     */
    const val CUSTOM_BUSINESS_TYPE_COLLECTION = "collect"  // 收藏消息
    const val CUSTOM_BUSINESS_TYPE_NAME_CARD = "nameCard"  // 好友名片
    const val CUSTOM_BUSINESS_TYPE_BLACK_TIPS = "CustomMsg_Type_addBlack"  // 加入黑名单
    const val CUSTOM_BUSINESS_TYPE_NEW_FRIEND_TIPS = "CustomMsg_Type_addFriend"
    const val CUSTOM_BUSINESS_TYPE_DELETE_FRIEND_TIPS = "CustomMsg_Type_deleteFriend"
    const val CUSTOM_BUSINESS_TYPE_GROUP_TIPS = "GroupCustomMsg"
    const val CUSTOM_BUSINESS_HELP_TYPE = "wisperHelper Msg"  // 小助手
    // 自定义消息中自定义字段type
    const val GROUP_TIPS_TYPE_CREATE_GROUP = "GroupCustomMsg_Type_createGroup"  // 创建群组
    /**
     * This tip and the create-group tip above share the GroupCustomMsg_Type_ prefix, which is
     * CUSTOM_BUSINESS_TYPE_GROUP_TIPS followed by _Type_.
     */
    const val GROUP_TIPS_TYPE_JOIN_GROUP = "GroupCustomMsg_Type_joinGroup"  // 加入群组广播
    const val GROUP_TIPS_TYPE_INVITE_TO_GROUP = "GroupCustomMsg_Type_inviteToGroup"  // 邀请加入群组成功
    const val GROUP_TIPS_TYPE_TRANSFER_GROUP = "GroupCustomMsg_Type_transferGroup"  // 转让群主
    const val GROUP_TIPS_TYPE_MUTED_MEMBER = "GroupCustomMsg_Type_mutedMember"  // 禁言/取消禁言成功
    const val GROUP_TIPS_TYPE_MUTE_ALL = "GroupCustomMsg_Type_mutedMemberOpen"  // 开启全员禁言成功
    const val GROUP_TIPS_TYPE_SET_NOTIFICATION = "GroupCustomMsg_Type_setNotification"  // 群公告通知广播
    const val GROUP_TIPS_TYPE_ADMIN_REVOKE_USER_ALL_MSG = "GroupCustomMsg_Type_withdrawMsg"  // 管理撤回用户全部消息成功
    const val GROUP_TIPS_TYPE_CANCEL_MUTE_ALL = "GroupCustomMsg_Type_mutedMemberClose"  // 取消全员禁言
    const val GROUP_TIPS_TYPE_SEARCH_JOIN_GROUP = "GroupCustomMsg_Type_searchJoinGroup"  // 搜索加入群聊
    const val GROUP_TIPS_TYPE_SCAN_JOIN_GROUP = "GroupCustomMsg_Type_scanJoinGroup"  // 扫码加入群聊
    const val GROUP_TIPS_TYPE_EDIT_GROUP_NAME = "GroupCustomMsg_Type_editGroupName"  // 修改群名广播
    /**
     * The lowercase i in confirminviteSwitch differs from the other names and is part of the exact
     * value.
     */
    const val GROUP_TIPS_TYPE_CONFIRM_INVITE_SWITCH = "GroupCustomMsg_Type_confirminviteSwitch"  // 群组开关被修改
}
