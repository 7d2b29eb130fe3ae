package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 *描述：群组（移动）信息
 */

data class EditUserGroupInfoReq(
        /** 群背景url */
        val bakcgroundImage:String?=null,
        val groupNameRemark:String?=null,
        /**群昵称 */
        val groupNickname:String?=null,
    /** 群号 */
        val groupNumber:String?=null,
    /**
     * 允许消息免打扰 1允许0不允许
     */
    val nodisturbSwitch:Int?=0,
     /** 允许群主聊天 1允许0不允许 */
    val shieldingSwitch:Int=0
): NetReq()
