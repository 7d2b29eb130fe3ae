/*
 * Network request data with an audit type, group number and wtId, defaulting to zero or empty.
 */
package com.prirolix.bis.message.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class ApplyGroupReq(
    val auditType: Int = 0, // 是否同意
    val groupNumber: String = "",
    val wtId: String = ""
) : NetReq()
