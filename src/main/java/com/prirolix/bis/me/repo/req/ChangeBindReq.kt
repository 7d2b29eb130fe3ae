/*
 * Mobile number, SMS code and ticket, all mutable and defaulting to empty.
 */
package com.prirolix.bis.me.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class ChangeBindReq(
    var mobile: String = "",
    var smsCode: String = "",
    var ticket: String = "",
) : NetReq()
