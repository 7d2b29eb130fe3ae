/*
 * Network request data naming a group by its number, with apply-type and join-type codes that both
 * default to 0.
 */
package com.prirolix.bis.message.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class MeApplyJoinGroupReqX(
    val groupNumber: String = "", // 群号
    val joinApplyType: Int = 0, // 0:申请加入，1：群主邀请
    val joinType: Int = 0
    //  1:直接加入 0不需要 2需要
) : NetReq()
