/*
 * Pairs a friend id with tag ids; both default to empty.
 */
package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class AddFriendTagReq(
    val friendsWtId: String = "",
    val tagIds: List<String> = listOf(),
) : NetReq()
