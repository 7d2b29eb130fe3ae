/*
 * Wraps a friend id, empty by default, in a plain non-data class.
 */
package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

class BlackUserReq(var friendWtId: String = "") : NetReq()
