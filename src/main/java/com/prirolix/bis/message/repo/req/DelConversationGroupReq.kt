/*
 * Network request data holding a mutable list of group ids, which is null by default.
 */
package com.prirolix.bis.message.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class DelConversationGroupReq(
    // 会话分组id
    var ids: MutableList<String>? = null,
) : NetReq()
