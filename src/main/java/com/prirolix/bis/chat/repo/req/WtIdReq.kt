package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 通用的用户id请求入参
 * */
data class WtIdReq(
    val wtId: String
) : NetReq()
