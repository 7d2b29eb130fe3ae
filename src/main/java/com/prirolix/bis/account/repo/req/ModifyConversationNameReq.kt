/*
 * Network request payload pairing an id with a seatDesc, both empty by default.
 */
package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class ModifyConversationNameReq(
    val id: String = "",//房间id
    val seatDesc: String = "",//别名
) : NetReq()
