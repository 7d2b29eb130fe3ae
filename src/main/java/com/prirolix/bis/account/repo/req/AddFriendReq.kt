/*
 * Carries optional friend-request fields as a NetReq; every field defaults to null.
 */
package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class AddFriendReq(
    var applyWtId: String? = null,
    var applyInfo: String? = null,
    var applySource: Int? = null,
    var groupNumber: String? = null
) : NetReq()
