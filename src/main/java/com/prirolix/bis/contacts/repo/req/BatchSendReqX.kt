package com.prirolix.bis.contacts.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 群发消息
 * sendType：0 好友 1 群 2 标签；msgType：0 文字 1 图片（content 为图片地址）；ids：接收对象的 ID
 */
data class BatchSendReqX(
    var content: String = "",
    var sendType: Int = 0,
    var msgType: Int = 0,
    var ids: MutableList<String> = mutableListOf()
) : NetReq()
