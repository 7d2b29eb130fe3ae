/*
 * Request body with a mobile number, SMS code and password, used by modifyPassword.
 */
package com.prirolix.app.login.repo

import com.prirolix.lib.http.kt.lib.request.NetReq

class ModifyPwdRequest(var mobile: String, var smsCode: String, var pwd: String) : NetReq()
