package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 *描述：群号
 */

data class GroupIdReq (
    /**群号*/
    val groupNumber:String,
):NetReq()
