/*
 * Holds one group chat's settings, member list and the current user's member record, and is
 * Serializable so it can be passed whole. Its predicates turn integer switch codes into booleans:
 * some test for 1, others treat anything but 2 as on, and the selfMember checks yield false when
 * it is null.
 */
package com.prirolix.bis.chat.repo.response

import java.io.Serializable

data class GroupInfoResponse(
        var groupAvatar: String = "",
        var groupName: String = "",
        var groupNotice: String = "",
        val groupNumber: String = "",
        var groupStatus: Int = 0,
        var qrcode: String = "",
        var groupchatMemberList: List<GroupChatMember> = emptyList(),
        val id: String = "",
        var selfMember: SelfMember? = null,
        var txGroupid: String = "",
        val userId: String = "",
        var groupWelcomeMsg:String = "",//欢迎语
        var bannedSwitch:Int = 0,//全员禁言
        var confirminviteSwitch:Int = 0,//入群邀请
        var inviteSwitch:Int = 0,//邀请
        var limitLevel:Int = 0,//拉人权限
        var memberProtectSwitch:Int = 0,//成员保护
        var groupMemberCount:String = "0",// 群成员个数
        var warnStatus:Int = 0, //群预警状态 1 开启
        var callSwitch:Int = 0 //音视频通话开关 1 开启
) : Serializable {

    /**
     * 是否全员禁言
     */
    fun isGlobalLimit(): Boolean {
        return bannedSwitch == 1
    }

    fun isMeLimit(): Boolean {
        // A null selfMember makes the safe call yield null, which never equals 1, so the result is
        // false.
        return selfMember?.bannedSwitch == 1
    }

    //是不是群主或管理员
    fun isCanEdit(): Boolean {
        // Identities 2 and 3 pass; identity 1 or a null selfMember gives false.
        return selfMember?.identity == 3||selfMember?.identity == 2
    }

    fun isOwnerGroup() :Boolean{
        return selfMember?.identity == 3
    }

    /**
     * 是否可以邀请群成员
     */
    fun isCanInvite(): Boolean {
        // Only 2 blocks invites, so the default 0 counts as allowed.
        return inviteSwitch != 2
    }

    /**
     * 成员保护
     */
    fun isSecurity(): Boolean {
        return memberProtectSwitch == 1
    }

    /**
     * 是否显示群聊二维码
     */
    fun canShowGroupQR(): Boolean {
        // Same rule as isCanInvite, but on confirminviteSwitch, so the default 0 shows the code.
        return confirminviteSwitch != 2
    }

    /**是否开启群预警*/
    fun isWarning(): Boolean {
        return warnStatus == 1
    }

    /**
     * 是否开启音视频通话
     * */
    fun enableGroupCall(): Boolean {
        return callSwitch == 1
    }
}
