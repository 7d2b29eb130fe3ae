/*
 * Wraps one immutable friendWtId string, empty unless supplied.
 */
package com.prirolix.bis.me.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class FriendWtIdReq (
    val friendWtId:String = ""
):NetReq()
