/*
 * Request body with a phone number and integer type, used by getCheckCode.
 */
package com.prirolix.app.login.repo

import com.prirolix.lib.http.kt.lib.request.NetReq

class SmsRequest(
    var phone: String,
    var type: Int
) : NetReq()
