package com.prirolix.lib.http.kt.lib.request

/**
 * Request carrying one nullable wtId string.
 */
data class WtIdReq constructor(val wtId: String?) : NetReq()
