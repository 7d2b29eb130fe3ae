/*
 * Wraps one required, non-null friend id as a NetReq data class.
 */
package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class DelApplyFriendReq(var friendsWtId: String) : NetReq()
