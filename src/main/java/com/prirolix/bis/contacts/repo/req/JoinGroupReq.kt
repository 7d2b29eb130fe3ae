package com.prirolix.bis.contacts.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 申请加群：群号与入群方式（搜索入群为 3）
 */
data class JoinGroupReq(
    var groupNumber: String = "",
    var joinType: Int = 0
) : NetReq()
