/*
 * Request body for ID and password login, used by loginId.
 */
package com.prirolix.app.login.repo

import com.prirolix.lib.http.kt.lib.request.NetReq

data class IdRequest(
    var wtId: String, var pwd: String
) : NetReq()
