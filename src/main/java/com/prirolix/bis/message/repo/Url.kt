package com.prirolix.bis.message.repo

import com.prirolix.api.config.AppConfig

/**
 * 消息模块的接口地址。首次使用 Url 时拼好，之后修改 AppConfig.BASE_URL 不会影响这些值。
 */
object Url {

    /** 群聊会话置顶 (SetGroupTopReq)，与聊天设置页使用同一接口 */
    val SET_TOP = AppConfig.BASE_URL + "/user/groupchat/member/setTop"

    // ---------------- 会话分组 ----------------

    /** 会话分组列表（含默认分组）==> ConversationGroupBean[] */
    val SESSION_GROUP_LIST = AppConfig.BASE_URL + "/user/sessionGroup/list"

    /** 新增会话分组 (AddConversationGroupReq) */
    val SESSION_GROUP_ADD = AppConfig.BASE_URL + "/user/sessionGroup/add"

    /** 修改会话分组名称和会话 (UpdateConversationGroupReq) */
    val SESSION_GROUP_UPDATE = AppConfig.BASE_URL + "/user/sessionGroup/update"

    /** 会话分组详情，含分组内的会话 (IdReq) ==> ConversationGroupBean */
    val SESSION_GROUP_INFO = AppConfig.BASE_URL + "/user/sessionGroup/getInfoById"

    /** 删除会话分组 (DelConversationGroupReq) */
    val SESSION_GROUP_DELETE = AppConfig.BASE_URL + "/user/sessionGroup/deleteBatch"

    /** 显示或隐藏会话分组 (HideConversationGroupReq) */
    val SESSION_GROUP_HIDE = AppConfig.BASE_URL + "/user/sessionGroup/hide"

    /** 保存会话分组排序 (SaveSortConversationGroupReq) */
    val SESSION_GROUP_SORT = AppConfig.BASE_URL + "/user/sessionGroup/sort"

    // ---------------- 群聊 ----------------

    /** 我的群聊，按置顶、创建、管理、加入分类 ==> GroupListResp */
    val GROUP_MY_LIST = AppConfig.BASE_URL + "/user/groupchat/myList"

    /** 按群名称或群号搜索我的群聊 (SearchByIDGroupReq) ==> SearchGroupInfo[] */
    val GROUP_SEARCH = AppConfig.BASE_URL + "/user/groupchat/searchMy"

    /** 群聊状态：是否需要审核、是否在黑名单 (IdReq) ==> GroupState */
    val GROUP_STATE = AppConfig.BASE_URL + "/user/groupchat/checkState"

    /** 群成员列表 (GroupIdReq) */
    val GROUP_MEMBER_LIST = AppConfig.BASE_URL + "/user/groupchat/member/list"

    // ---------------- 群通知 ----------------

    /** 入群申请 (PageReq) ==> GroupNoticeRows */
    val NOTICE_JOIN_LIST = AppConfig.BASE_URL + "/user/groupchat/notice/joinList"

    /** 我的申请 (PageReq) ==> GroupNoticeRows */
    val NOTICE_APPLY_LIST = AppConfig.BASE_URL + "/user/groupchat/notice/applyList"

    /** 其他群通知 (PageReq) ==> GroupNoticeRows */
    val NOTICE_OTHER_LIST = AppConfig.BASE_URL + "/user/groupchat/notice/otherList"

    /** 删除群通知 (IdsReq) */
    val NOTICE_DELETE = AppConfig.BASE_URL + "/user/groupchat/notice/deleteBatch"

    /** 审核入群申请 (ApplyGroupReq) */
    val GROUP_AUDIT = AppConfig.BASE_URL + "/user/groupchat/admin/audit"

    /** 处理入群邀请 (MeApplyJoinGroupReqX) */
    val JOIN_VERIFY = AppConfig.BASE_URL + "/user/groupchat/member/joinVerify"
}
