package com.prirolix.lib.http.kt.lib.request

/**
 * Request carrying a mutable list of id strings.
 */
data class IdsReq constructor(var ids: MutableList<String>) : NetReq()
