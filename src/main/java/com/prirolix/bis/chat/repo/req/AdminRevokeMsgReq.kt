/*
 * Carries a group message revoke request; msgSeq and lastMessageSequence are optional and default
 * to null.
 */
package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class AdminRevokeMsgReq(
    val groupNumber: String,
    val userWtId: String,
    val msgSeq: Long? = null,
    val lastMessageSequence: Long? = null,
) : NetReq()
