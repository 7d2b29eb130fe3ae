/*
 * Defines the string keys that name events passed between modules, grouped into nested holders by
 * feature area. Inside each holder, a private PREFIX is joined to an event name with a hyphen, so
 * Call.CALL_IS_CAN resolves to "Call-callIsCan", and constants with the same name in different
 * holders get different text. The top-level keys carry no prefix. Some holders are objects and
 * others are interfaces whose constants sit in a companion object; both are read the same way, for
 * example EventKey.Conversation.CONVERSATION_SYNC_FINISHED. A sender and a listener meet only
 * through the same text, so changing any string here changes who hears the event.
 */
package com.prirolix.api.event

/**
 * 事件管理
 */
object EventKey {

    //登陆成功
    const val LOGIN_SUCCESS = "login_success"
    //注销成功
    const val LOGOUT_SUCCESS = "logout_success"

    /**
     * 网络状态变化
     */
    const val NET_CHANGE = "NET_CHANGE"

    object Call{

        /**
         * Private to this holder, so each holder can declare its own PREFIX without a clash; here
         * it turns "-callIsCan" into "Call-callIsCan".
         */
        private const val PREFIX = "Call"

        /**
         * 呼叫状态
         */
        const val CALL_IS_CAN = "$PREFIX-callIsCan"
    }

    /**
     * Keys for chat message events. The payload types named in the doc comments below are not
     * carried by the string key itself, so the sender and the listener must agree on them.
     */
    object Chat {

        /**
         * Every key in this holder starts with "Chat-"; for example, CHAT_READ_REPORT is
         * "Chat-ChatReadReport".
         */
        private const val PREFIX = "Chat"

        /**
         * 消息撤回
         */
        const val CHAT_REVOKE_MESSAGE = "$PREFIX-RevokeMessage"

        /**
         * 新消息到来（群内消息）
         * @param [Long]～：会话的时间，用来排序，最后一条消息的时间
         * @param [TIMMessage]～
         */
        const val CHAT_RECEIVE_NEW_MSG = "$PREFIX-ReceiveNewMsg"

        /**
         * 新消息到来（点对点聊天）
         * @param [String]～：朋友的 id
         * @param [TIMMessage]～
         */
        const val CHAT_C2C_RECEIVE_NEW_MSG = "$PREFIX-C2CReceiveNewMsg"

        /**
         * 消息全部已读上报
         */
        const val CHAT_READ_REPORT = "$PREFIX-ChatReadReport"

        /**
         * Resolves to "Chat-chatSetChatBGSuccess". The key is only this text, so referring to the
         * constant rather than retyping the string keeps the sender and the listener in step.
         */
        const val CHAT_SET_BG_SUCCESS = "$PREFIX-chatSetChatBGSuccess"

        /**
         * 单聊页面聊天的顶置消息发生变化通知消息列表更新
         */
        const val SINGLE_CHAT_TOP_MESSAGE_CHANGED = "$PREFIX-singleChatTopMessageChanged"

        /**
         * 多语言刷新通知
         */
        const val CHAT_LANGUAGE_REFRESH = "$PREFIX-languageList"
    }

    /**
     * Declared as an interface with a companion object rather than as an object. Callers still
     * write EventKey.Conversation.NAME, because members of a companion object can be reached
     * through the enclosing interface's name.
     */
    interface Conversation{
        companion object{
            /**
             * Gives keys such as "Conversation-syncFinished". Several keys repeat their constant
             * name in upper case after the prefix, for example "Conversation-EXIT_SELECT_MODEL"
             * and "Conversation-DEL_ALL_CLEAR_MSG".
             */
            private const val PREFIX = "Conversation"
            /**
             * 会话刷新
             * 如果conversation为null，并且list为空的时候才需要刷新列表
             * @param [TIMConversation]～ 会话
             * @param [ArrayList<ConversationInfo>]～ 会话的信息类
             */
            const val CONVERSATION_ON_CONVERSATION_CHANGED = "$PREFIX-onConversationChanged"

            /**
             * 重新加载所有聊天
             * @param [List<TIMConversation>]～ 会话
             */
            const val CONVERSATION_SYNC_FINISHED = "$PREFIX-syncFinished"

            /**
             * 新建会话消息
             * @param [TIMConversation]～ 会话
             * @param [ArrayList<ConversationInfo>]～ 会话的信息类
             */
            const val CONVERSATION_ON_NEW_CONVERSATION = "$PREFIX-onNewConversation"

            /**
             * 删除会话
             * @param [TIMConversation]～ 会话
             * @param [ArrayList<ConversationInfo>]～ 会话的信息类
             */
            const val CONVERSATION_ON_CONVERSATION_DELETED = "$PREFIX-onConversationDeleted"

            /**
             * 新的总未读数
             * @param [Long]～ 未读数
             */
            const val CONVERSATION_ON_TOTAL_UNREAD_REFRESH = "$PREFIX-onTotalUnreadMessageCountChanged"

            /**
             * 刷新用户状态
             * @param [UserInfo]～ 用户的信息类
             */
            const val CONVERSATION_ON_USER_STATUS = "$PREFIX-onUserStatusChanged"

            /**
             * 会话列表退出选择模式
             */
            const val EXIT_SELECT_MODEL = "$PREFIX-EXIT_SELECT_MODEL"

            /**
             * 选择好友 Conversation->Friend
             * @param [BaseFriendInfo]～ 好友
             */
            const val CONVERSATION_SELECT_FRIEND = "$PREFIX-selectFriend"

            /**
             * 选择群 Conversation->Group
             * @param [GroupInfo]～群
             */
            const val CONVERSATION_SELECT_GROUP = "$PREFIX-selectGroup"

            /**
             * 在Conversation中选择会话 Conversation->Conversation
             * @param [ConversationInfo]～会话
             */
            const val CONVERSATION_SELECT_CONVERSATION = "$PREFIX-selectConversation"

            /**
             * 选择标签 Conversation->Tag
             * @param [FriendTagInfoRps]～标签
             */
            const val CONVERSATION_SELECT_TAG = "$PREFIX-selectTag"

            /**
             * 新的群标签
             * @param [GroupTagInfo]～群标签
             */
            const val ON_CONVERSATION_GROUP_CREATED = "$PREFIX-onConversationGroupCreated"

            /**
             * 删除群标签
             * @param [GroupTagInfo]～群标签
             */
            const val ON_CONVERSATION_GROUP_DELETED = "$PREFIX-onConversationGroupDeleted"

            /**
             * 添加会话到群标签
             * @param [GroupTagInfo]～群标签
             * @param [List<ConversationInfo>]～会话列表
             */
            const val ON_CONVERSATIONS_ADDED_TO_GROUP = "$PREFIX-onConversationsAddedToGroup"

            /**
             * 从群标签中删除会话
             * @param [GroupTagInfo]～群标签
             * @param [List<ConversationInfo>]～会话列表
             */
            const val ON_CONVERSATIONS_DELETED_FROM_GROUP = "$PREFIX-onConversationsDeletedFromGroup"

            /**
             * 修改群标签名称
             * @param [GroupTagInfo]～群标签
             */
            const val ON_CONVERSATION_GROUP_NAME_CHANGED = "$PREFIX-onConversationGroupNameChanged"

            /**
             * 折叠会话
             * @param [Boolean]～折叠状态
             */
            const val FOLD_CONVERSATION = "$PREFIX-FOLD_CONVERSATION"

            /**
             * 黑名单好友
             * @param [Boolean]～黑名单
             */
            const val IS_BLACK_USER = "$PREFIX-IS_BLACK_USER"

            /**
             * 显示标签管理页面
             */
            const val ON_SHOW_GROUP_MANAGER = "$PREFIX-onShowGroupManager"

            /**
             * 删除或清空会话
             */
            const val DEL_OR_CLEAR_MSG = "$PREFIX-delOrClearMsg"

            /**
             * 删除或清空所有会话
             */
            const val DEL_ALL_CLEAR_MSG = "$PREFIX-DEL_ALL_CLEAR_MSG"
        }
    }

    /**
     * Keys for account-side refresh requests; none of them documents a payload.
     */
    object Account{
        /**
         * With this prefix, ACCOUNT_REFRESH_USER_TAG resolves to "Account-refreshUserTag".
         */
        private const val PREFIX = "Account"

        /**
         * 刷新好友列表
         */
        const val ACCOUNT_REFRESH_TAG_LIST = "$PREFIX-tagListRefresh"

        /**
         * 刷新标签管理列表
         */
        const val ACCOUNT_REFRESH_MANAGER_LIST = "$PREFIX-tagManagerListRefresh"

        /**
         * 刷新聊天
         */
        const val ACCOUNT_REFRESH_TALK_REFRESH = "$PREFIX-talkRefresh"

        /**
         * 刷新用户
         */
        const val ACCOUNT_REFRESH_USER = "$PREFIX-refreshUser"

        /**
         * 刷新用户标签
         */
        const val ACCOUNT_REFRESH_USER_TAG = "$PREFIX-refreshUserTag"
    }

    /**
     * Keys for the user's own profile, charging and collection screens. Most of them expand to
     * "ME-" plus a name; for example, CHARGE_OK is "ME-CHARGE_OK".
     */
    object ME{
        private const val PREFIX = "ME"

        /**
         * 刷新用户信息
         */
        const val REFRESH_USER_INFO = "$PREFIX-REFRESH_USER_INFO"

        /**
         * 未成年人设置密码
         */
        const val UNDERAGE_PASSWORD_UPDATE = "$PREFIX-UnderagePassword"

        /**
         * 充值失败
         */
        const val CHARGE_FAIL = "PREFIX-CHARGE_FAIL"

        /**
         * 充值成功后跳转我的页面
         */
        const val CHARGE_OK = "$PREFIX-CHARGE_OK"

        /**
         * 选择单独的收藏人刷新列表
         */
        const val COLLECTION_LIST_REFRESH_SINGLE = "$PREFIX-COLLECTION_LIST_REFRESH_SINGLE"

        /**
         * 退出多选模式
         */
        const val CANCEL_COLLECT_SELECT = "$PREFIX-CANCEL_COLLECT_SELECT"

        /**
         * 消息接收参数变化
         */
        const val USER_RECEIVE_MESSAGE_CHANGED = "$PREFIX-userReceiveMessageChanged"
    }

    /**
     * A holder with a single key, "FRIEND-UNREAD_COUNT_FRIEND_REQ". It is a different key from
     * FriendRelationShip.FRIEND_REQUEST_NUMBER_REFRESH, which resolves to
     * "FriendRelationShip-Friend-Request-Number-Refresh", even though both deal with
     * friend-request counts.
     */
    object FRIEND{
        private const val PREFIX = "FRIEND"

        /**
         * 好友请求的未读数数量
         */
        const val UNREAD_COUNT_FRIEND_REQ = "$PREFIX-UNREAD_COUNT_FRIEND_REQ"
    }

    interface FriendRelationShip{
        companion object{
            /**
             * Held in a companion object like Conversation. The text after the prefix need not
             * match the constant name: FRIEND_DEL resolves to
             * "FriendRelationShip-FriendListDeleted".
             */
            private const val PREFIX = "FriendRelationShip"
            /**
             * 新增好友
             * @param [List<BaseFriendInfo>]－好友列表
             */
            const val FRIEND_LIST_ADDED = "$PREFIX-FriendListAdded"

            /**
             * 刷新好友状态
             * @param [List<BaseFriendInfo>]－好友列表
             */
            const val FRIEND_INFO_CHANGED = "$PREFIX-FriendInfoChanged"

            /**
             * 新增好友申请数量
             * @param [List<FriendApplicationInfo>]－好友申请数量
             */
            const val FRIEND_APPLICATION_LIST_ADDED = "$PREFIX-FriendApplicationListAdded"

            /**
             * 删除好友申请数量
             * @param [List<FriendApplicationInfo>]－好友申请数量
             */
            const val FRIEND_APPLICATION_LIST_DELETED = "$PREFIX-FriendApplicationListDeleted"

            /**
             * 删除好友
             */
            const val FRIEND_DEL = "$PREFIX-FriendListDeleted"

            /**
             * 刷新添加好友请求数量
             */
            const val FRIEND_REQUEST_NUMBER_REFRESH = "$PREFIX-Friend-Request-Number-Refresh"
        }
    }

    interface Home{
        companion object{
            private const val PREFIX = "Home"
            /**
             * Resolves to "Home-toHome"; no payload is documented for it.
             */
            const val TO_HOME = "$PREFIX-toHome"
            /**
             * Resolves to "Home-NAV".
             */
            const val HOME_BOTTOM_NAV = "$PREFIX-NAV"
        }
    }

    /**
     * Group keys. GROUP_DELETE here is "Group-del", while Dynamic.GROUP_DELETE is
     * "Dynamic-GroupDelete", so the two same-named constants are different keys.
     */
    object Group {
        private const val PREFIX = "Group"

        /**
         * 群申请或者邀请数量
         */
        const val GROUP_NOTIFICATION_COUNT = "$PREFIX-GROUP_NOTIFICATION_COUNT"

        /**
         * 其他人申请加入
         */
        const val GROUP_NOTIFICATION_OTHER_READ = "$PREFIX-GROUP_NOTIFICATION_OTHER_READ"
        /**
         * Together with the next line, gives the read-state keys
         * "Group-GROUP_NOTIFICATION_SELF_READ" and "Group-GROUP_NOTIFICATION_JOIN_READ", which sit
         * beside GROUP_NOTIFICATION_OTHER_READ.
         */
        const val GROUP_NOTIFICATION_SELF_READ = "$PREFIX-GROUP_NOTIFICATION_SELF_READ"
        const val GROUP_NOTIFICATION_JOIN_READ = "$PREFIX-GROUP_NOTIFICATION_JOIN_READ"

        /**
         * 接收到新的群申请
         */
        const val GROUP_ADD_APPLY = "$PREFIX-GroupAddApply"

        /**
         * 管理员撤回成员的所有消息
         */
        const val GROUP_ADMIN_REVOKE_MEMBER_ALL_MSG = "$PREFIX-GroupAdminRevokeMemberAllMsg"

        /**
         * 切换群主
         */
        const val GROUP_TRANSFER_SUCCESS = "$PREFIX-GroupTransferSuccess"

        /**
         * 退群
         */
        const val GROUP_EXIT = "$PREFIX-exit"

        /**
         * 踢人
         */
        const val GROUP_MEMBER_KICKED = "$PREFIX-onMemberKicked"

        /**
         * 群解散
         */
        const val GROUP_GROUP_DISMISSED = "$PREFIX-onGroupDismissed"

        /**
         * 解散群
         */
        const val GROUP_DELETE = "$PREFIX-del"

        /**
         * 修改群名称
         */
        const val GROUP_MODIFY_NAME_SUCCESS = "$PREFIX-modifyGroupNameSuccess"

        /**
         * 修改群公告
         */
        const val GROUP_MODIFY_NOTICE_SUCCESS = "$PREFIX-modifyGroupNoticeSuccess"

        /**
         * 修改欢迎语
         */
        const val GROUP_MODIFY_WELCOME_SUCCESS = "$PREFIX-modifyWelcomeSuccess"

        /**
         * 修改群头像
         */
        const val GROUP_MODIFY_AVATAR_SUCCESS = "$PREFIX-modifyGroupAvatarSuccess"

        /**
         * 修改群备注
         */
        const val GROUP_MODIFY_REMARK_SUCCESS = "$PREFIX-modifyGroupRemarkSuccess"

        /**
         * 修改群昵称
         */
        const val GROUP_MODIFY_NICKNAME_SUCCESS = "$PREFIX-modifyGroupNicknameSuccess"

        /**
         * 群创建成功
         */
        const val GROUP_CREATE_SUCCESS = "$PREFIX-createGroupSuccess"

        /**
         * 刷新群信息
         */
        const val GROUP_REFRESH_INFO = "$PREFIX-refreshGroupInfo"

        /**
         * 群置顶发生变化
         */
        const val GROUP_TOP_CHANGED = "$PREFIX-GroupTopChanged"

        /**
         * 刷新群信息
         * @param [TIMMessage]～消息
         */
        const val GROUP_REFRESH_MANAGER = "$PREFIX-refreshGroupManger"

        /**
         * 群成员取消禁言
         */
        const val GROUP_USER_BANNED_LIMIT_UN_LIMIT = "$PREFIX-userBannedLimitUnLimit"

        /**
         * 修改群人数限制
         */
        const val GROUP_MODIFY_MEMBER_PROTECT_SWITCH = "$PREFIX-memberProtectSwitch"

        /**
         * 修改全群禁言
         */
        const val GROUP_MODIFY_BANNED_SWITCH = "$PREFIX-bannedSwitch"

        /**
         * 修改群等级
         */
        const val GROUP_MODIFY_JOIN_GROUP_LEVEL_CHANGE = "$PREFIX-joinGroupLevelChange"

        /**
         * 修改免费邀请
         */
        const val GROUP_MODIFY_INVITE_SWITCH = "$PREFIX-inviteSwitch "

        /**
         * 修改邀请审核
         */
        const val GROUP_MODIFY_CONFIRM_INVITE_SWITCH = "$PREFIX-confirmInviteSwitch"

        /**
         * 群成员人数变化
         */
        const val GROUP_MEMBER_COUNT_CHANGE = "$PREFIX-MEMBER_COUNT_CHANGE"

        /**
         * 修改群语音通话
         */
        const val GROUP_MODIFY_CALL_SWITCH = "$PREFIX-groupCallSwitch"

        } object Collect{
        /**
         * Collect is a member of EventKey, next to Group rather than inside it, because the brace
         * before it closes Group. Its keys are read as EventKey.Collect.NAME and expand to
         * "Collect-" plus a name, for example "Collect-SearchKeyChange".
         */
        private const val PREFIX = "Collect"
        /**
         * 搜索的关键字变化
         */
        const val COLLECT_SEARCH_KEY_CHANGE = "$PREFIX-SearchKeyChange"

        /**
         * 收藏列表添加item
         */
        const val COLLECT_SELECTED_LIST_ADD = "$PREFIX-SelectedListAdd"

        /**
         * 收藏列表移除item
         */
        const val COLLECT_SELECTED_LIST_REMOVE = "$PREFIX-SelectedListRemove"
    }

    /**
     * Keys for dynamic-feed events. The tag keys use GROUP_ names, but with this prefix
     * GROUP_CREATE is "Dynamic-GroupCreate", not the same text as Group.GROUP_CREATE_SUCCESS,
     * which is "Group-createGroupSuccess".
     */
    object Dynamic{
        /**
         * DYNAMIC_CREATE here is "Dynamic-DynamicCreate", an event key. It is separate from the
         * route DynamicRoutePath.DYNAMIC_CREATE, which is "/dynamic/dynamicCreate".
         */
        private const val PREFIX = "Dynamic"

        // 创建了标签
        const val GROUP_CREATE = "$PREFIX-GroupCreate"

        // 删除了标签
        const val GROUP_DELETE = "$PREFIX-GroupDelete"

        // 关联了标签
        const val GROUP_RELATE = "$PREFIX-GroupRelate"

        // 更新通知数量
        const val UPDATE_NOTIFICATION_COUNT = "$PREFIX-UpdateNotificationCount"

        // 更新动态背景
        const val UPDATE_DYNAMIC_BACKGROUND = "$PREFIX-UpdateDynamicBackground"

        // 创建了动态
        const val DYNAMIC_CREATE = "$PREFIX-DynamicCreate"

        // 删除了动态
        const val DYNAMIC_DELETE = "$PREFIX-DynamicDelete"
    }
}
