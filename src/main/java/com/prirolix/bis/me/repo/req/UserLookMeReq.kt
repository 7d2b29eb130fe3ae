/*
 * Network request carrying two optional space statuses and a friendsWtId that defaults to empty.
 */
package com.prirolix.bis.me.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class UserLookMeReq(
    val friendsSpaceStatus: Int? = null,
    val friendsWtId: String = "",
    val mineSpaceStatus: Int? = null,
) : NetReq()
