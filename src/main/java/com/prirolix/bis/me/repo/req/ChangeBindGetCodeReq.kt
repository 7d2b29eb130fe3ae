/*
 * Phone number plus an integer type, which defaults to 0 but may be null.
 */
package com.prirolix.bis.me.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class ChangeBindGetCodeReq(
    var phone: String = "",
    var type: Int? = 0
) : NetReq()
