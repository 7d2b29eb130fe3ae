/*
 * Network request data holding an ordered, mutable list of group ids, null by default.
 */
package com.prirolix.bis.message.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class SaveSortConversationGroupReq(
    // 会话分组排序id组
    var ids: MutableList<String>? = null,
) : NetReq()
