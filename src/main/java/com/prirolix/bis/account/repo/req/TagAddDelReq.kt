/*
 * Request payload pairing one tagId with many wtIds, both defaulting to empty.
 */
package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class TagAddDelReq(
    val tagId: String = "",
    val wtIds: List<String> = emptyList()
) : NetReq()
