package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 *描述：加群 请求字段
 */

data class JoinGroupReq (
    /**群号（数字）*/
    val groupNumber: String="",
   /** 0-用户申请入群;1-管理端添加入群 */
    val joinType: Int=0
):NetReq()
