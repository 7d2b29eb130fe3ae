/*
 * Carries the one-key login token sent by loginPhone.
 */
package com.prirolix.app.login.repo

import com.prirolix.lib.http.kt.lib.request.NetReq

data class LoginPhoneRequest(var loginToken: String) : NetReq()
