package com.prirolix.bis.chat.repo.response

/**
 * 群内信息.<br/>
 */
data class GroupInnerInfo(
    var qrcode: String = "", //群二维码
    //是否开启禁言 1 开启，0 关闭
    val bannedSwitch: Int = 0,
    //是否开启被邀请时发出确认提示 1 开启，0 关闭
    val confirminviteSwitch: Int = 0,
    //群头像
    val groupAvatar: String = "",
    //群名
    val groupName: String = "",
    //群公告
    val groupNotice: String = "",
    //群号
    val groupNumber: String = "",
    //是否开启邀请 1 开启，0 关闭
    val inviteSwitch: Int = 0,
    //群成员显示 1 开启，0 关闭
    val memberProtectSwitch: Int = 0,
    //群成员数量
    val groupMemberCount : Int = 0,

    //当前用户是否加入群聊
    val memberStatus : Int = 0, //是否加入群聊  入群状态 -1: 待入群 0 未知 1 入群 2 退群
    ){

    /**
     * Only status 1 counts as joined. Pending (-1), unknown (0) and left (2) all give false, so a
     * pending member is treated like a non-member.
     */
    val isJoin:Boolean
        get() = memberStatus == 1
}
