/*
 * Carries a user complaint report as a network request body, with empty or zero defaults for every
 * field.
 */
package com.prirolix.bis.account.repo.resp

import com.prirolix.lib.http.kt.lib.request.NetReq

data class UserReport(
    val blackStatus: Int = 0,
    val complaintDetail: String = "",
    val complaintImage: String = "",
    val complaintType: String = "",
    val targetId: String = "",
    val type: Int = 0
) : NetReq()
