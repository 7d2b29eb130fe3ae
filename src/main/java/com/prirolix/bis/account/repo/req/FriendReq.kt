/*
 * Wraps one required search id string as a NetReq data class.
 */
package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class FriendReq(var searchId: String) : NetReq()
