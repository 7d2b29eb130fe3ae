package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * @description:用户端消息置顶
 */
data class AddTopMessageReq(
    val senderWtId: String, //专用户
    val toUserWtId: String, //联系人
    val msgId: String, //消息id
    val msgContent: String, //消息内容
) : NetReq()
