/*
 * Request body for phone and password login, used by loginPhonePassword.
 */
package com.prirolix.app.login.repo

import com.prirolix.lib.http.kt.lib.request.NetReq

data class LoginPhonePwdRequest(var phone: String, var pwd: String) : NetReq()
