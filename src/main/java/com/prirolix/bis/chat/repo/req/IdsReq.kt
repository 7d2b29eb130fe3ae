package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 *描述：群头像多个url 获取 空间id
 */

data class IdsReq (
    /**id数组*/
    val ids:List<String> = emptyList()
):NetReq()
