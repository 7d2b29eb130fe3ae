/*
 * Network request body holding one required toUserWtId, which has no default, so every caller must
 * supply it.
 */
package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class GetTopMessageListReq(
    val toUserWtId: String
) : NetReq()
