package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * @description:编辑群资料
 */
data class EditGroupInfoReq(
    val groupAvatar: String? = null,
    val groupName: String? = null,
    val groupNotice: String? = null,
    val groupNumber: String? = null,
    var limitLevel: Int? = null,
    val inviteSwitch: Int? = null,
    val confirminviteSwitch: Int? = null,
    val bannedSwitch: Int? = null,
    val memberProtectSwitch: Int? = null,
    val callSwitch: Int? = null,
) : NetReq()
