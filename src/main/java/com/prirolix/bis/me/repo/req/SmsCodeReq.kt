/*
 * Holds a single mutable smsCode string, empty by default.
 */
package com.prirolix.bis.me.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class SmsCodeReq(
    var smsCode: String = "",
) : NetReq()
