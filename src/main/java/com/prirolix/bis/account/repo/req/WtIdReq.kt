package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * Mutable single-wtId NetReq payload, and wtId has no default so callers must supply it.
 */
data class WtIdReq (

    var wtId:String

):NetReq()
