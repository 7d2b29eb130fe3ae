/*
 * Carries a nullable id plus logo and title strings defaulting to empty.
 */
package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class EditTalkUserReq(
    val id: String? = null,
    val seatLogo: String = "",
    val seatTitle: String = "",
) : NetReq()
