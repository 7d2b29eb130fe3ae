package com.prirolix.bis.message.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 群号
 */
data class GroupIdReq(
    val groupNumber: String = ""
) : NetReq()
