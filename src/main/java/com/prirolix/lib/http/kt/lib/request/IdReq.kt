package com.prirolix.lib.http.kt.lib.request

/**
 * Request body or query holding a single id string.
 */
data class IdReq constructor(val id: String) : NetReq()
