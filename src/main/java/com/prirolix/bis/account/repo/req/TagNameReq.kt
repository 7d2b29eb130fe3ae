/*
 * Network request payload pairing a tagId with a tagName, both empty strings by default.
 */
package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class TagNameReq(
    val tagId: String = "",
    val tagName: String = ""
) : NetReq()
