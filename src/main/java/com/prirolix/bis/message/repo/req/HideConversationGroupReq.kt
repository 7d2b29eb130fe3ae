/*
 * Network request data with a group id and hide status, both nullable but required at
 * construction.
 */
package com.prirolix.bis.message.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class HideConversationGroupReq(
    // 分组id
    var id: String?,
    // 隐藏状态
    var hideStatus: Int?,
) : NetReq()
