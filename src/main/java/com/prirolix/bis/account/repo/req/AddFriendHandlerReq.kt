/*
 * Pairs an applicant id with an integer handling status as a NetReq.
 */
package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class AddFriendHandlerReq(var applyWtId: String, var handleStatus: Int) : NetReq()
