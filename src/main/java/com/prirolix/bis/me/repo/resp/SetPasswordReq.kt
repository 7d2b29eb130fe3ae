/*
 * Network request carrying a single teenPassword field that defaults to an empty string.
 */
package com.prirolix.bis.me.repo.resp

import com.prirolix.lib.http.kt.lib.request.NetReq

data class SetPasswordReq(
    val teenPassword: String = ""
) : NetReq()
