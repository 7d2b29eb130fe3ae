/*
 * Network request pairing a group number with a wtIds list; both default to empty.
 */
package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class GroupId2WtIdsReq(

    val groupNumber: String = "",
    val wtIds: List<String> = emptyList(),
) : NetReq()
