/*
 * Defines the ARouter path strings for chat screens and the chat service, together with the extra
 * keys and integer codes sent along with them. Every path is built from the one private prefix, so
 * all chat routes share the "/chat" group and changing the prefix moves all of them at once. Keys
 * are bare strings that the sending and receiving sides must spell identically.
 */
package com.prirolix.api.chat

object ChatRoutePath {

    private const val PREFIX: String = "/chat"

    /**
     * A caller navigates by one of these strings and the destination registers under the same
     * value, so renaming one side alone breaks the route.
     */
    const val TUI_C2C_CHAT = "${PREFIX}/tuiC2cChat"
    const val TUI_GROUP_CHAT = "${PREFIX}/tuiGroupChat"

    const val CHAT_HISTORY = "${PREFIX}/ChatHistory"
    const val SINGLE_SETTING = "${PREFIX}/setting"
    /**
     * From here, constants without the prefix are bundle keys rather than destinations; they name
     * values stored in the navigation extras.
     */
    const val KEY_IS_CALLING = "isCalling"
    const val KEY_IS_VIDEO = "isVideo"
    const val KEY_CHAT_INFO = "chatInfo"
    const val KEY_INITIAL_PAGE = "initialPage"

    val KEY_ISHELP = "ServiceHelp"
    const val KEY_CUSTOM_FACE = "customFace"
    const val KEY_FACE = "face"

    const val GROUP_CHAT_SETTING = "${PREFIX}/GroupChatSettingActivity"
    const val GROUP_CHAT_NAME = "${PREFIX}/GroupNameActivity"
    const val GROUP_CHAT_AVATAR = "${PREFIX}/GroupAvatarActivity"
    const val GROUP_CHAT_NOTICE = "${PREFIX}/GroupNoticeActivity"
    const val GROUP_CHAT_REMARK = "${PREFIX}/GroupRemarkActivity"
    const val GROUP_CHAT_QR_CODE = "${PREFIX}/GroupQrCodeActivity"
    const val GROUP_CHAT_MANAGER = "${PREFIX}/GroupManagerActivity"
    const val GROUP_LIMIT = "${PREFIX}/GroupLimitLevelActivity"
    const val GROUP_MEMBER = "${PREFIX}/MemberListActivity"
    const val GROUP_MEMBER_FOR_CALL = "${PREFIX}/MemberListForCallActivity"
    const val GROUP_MEMBER_INVITE = "${PREFIX}/GroupInviteFriendActivity"
    const val GROUP_MEMBER_DELETE = "${PREFIX}/DeleteGroupMemberListActivity"
    const val GROUP_CHAT_NICKNAME = "${PREFIX}/GroupNicknameActivity"

    const val GROUP_TRANSFER = "${PREFIX}/GroupTransferListActivity"
    const val GROUP_BLACK = "${PREFIX}/GroupBlackListActivity"
    const val GROUP_REPORT = "${PREFIX}/GroupReportActivity"
    const val GROUP_MANAGER = "${PREFIX}/GroupManagerListActivity"
    const val GROUP_WELCOME_LANGUAGE_ACTIVITY = "${PREFIX}/GroupWelcomeLanguageActivity"

    const val SINGLE_CHAT = "${PREFIX}/singleChat"
    const val SINGLE_HELP_CHAT = "${PREFIX}/HelpChatActivity"
    const val SINGLE_HELP_Q_CHAT = "${PREFIX}/HelpQActivity"
    const val APPLY_GROUP = "${PREFIX}/GroupRequestActivity"
    const val CHAT_SERVICE = "${PREFIX}/chatService"

    /**
     * 共享
     */
    const val KEY_LIMIT_NUMBER = "limitNumber"
    const val KEY_JOIN_GROUP_LIMIT_LEVEL = "join_limit_level"
    const val KEY_INVITE_SWITCH = "inviteSwitch"
    const val KEY_CONFIRM_INVITE_SWITCH = "confirmInviteSwitch"
    const val KEY_QRCODE = "qrcode"
    const val KEY_ID = "id"
    const val KEY_NOTICE = "notice"
    const val KEY_NUMBER = "number"//群人数
    const val KEY_NAME = "name"
    const val KEY_REMARK = "remark"//备注
    const val KEY_NICKNAME = "nickname"


    //@查看成员名称
    const val KEY_SHOW_ADD_BUTTON = "showAddBtn"


    //群资料
    const val KEY_GROUP_INFO_DATA = "groupInfo"

    /**
     * 群聊设置
     */
    const val KEY_CAN_EDIT_GROUP_INFO = "canEditGroupInfo"

    const val KEY_HISTORY_CATEGORY = "category"
    const val CHAT_HISTORY_CATEGORY = "${PREFIX}/ChatHistoryCategory"

    /**
     * 消息记录
     */
    const val KEY_DATA = "data"
    const val KEY_TYPE = "type"
    const val KEY_USER_ID_LIST = "userIdList"
    const val KEY_REVERSE_LAYOUT = "reverseLayout"


    /**
     * 语言管理
     */
    const val LANGUAGE_LIST = "${PREFIX}/LanguageListActivity"
    const val LANGUAGE_ADD = "${PREFIX}/AddLanguageActivity"

    /**
     * DATA_CHAT and DATA_GROUP form one code set, and DATA_MANAGER to DATA_MEMBER_LIST form
     * another that reuses the values 1 and 2, so the value 2 means DATA_GROUP in the first set and
     * DATA_BLACK in the second; a receiver must know which set it reads.
     */
    const val DATA_CHAT = 1
    const val DATA_GROUP = 2

    /**
     * This second set runs from 1 to 4, so a new code would take 5 to stay distinct.
     */
    const val DATA_MANAGER = 1
    const val DATA_BLACK = 2
    const val DATA_LIMIT_CHAT = 3
    const val DATA_MEMBER_LIST = 4


    const val CUSTOM_FACE = "${PREFIX}/CustomFaceActivity"
    const val CUSTOM_FACE_DETAIL = "${PREFIX}/CustomFaceDetailActivity"
    const val SINGLE_SETTING_BG = "${PREFIX}/settingBG"
}
