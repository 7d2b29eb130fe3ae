/*
 * Network request pairing a group number, which defaults to empty, with one required wtId.
 */
package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class GroupId2WTIdReq(
        val groupNumber: String = "",
        val wtId : String,
) : NetReq()
