package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 说明：添加标签  or 删除标签
 */
data class AddOrDelTag(
    val tagId: String? = null,
    val tagName: String = ""
) : NetReq()
