/*
 * Request body with a mobile number and SMS code, used by loginSMS.
 */
package com.prirolix.app.login.repo

import com.prirolix.lib.http.kt.lib.request.NetReq

class LoginSmsRequest(var mobile: String, var smsCode: String) : NetReq()
