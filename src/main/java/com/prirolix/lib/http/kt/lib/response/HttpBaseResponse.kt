package com.prirolix.lib.http.kt.lib.response

/**
 * The server's answer envelope: a code, a message and the payload.
 */
data class HttpBaseResponse<T>(
    val code: Int,
    val msg: String?,
    val data: T
)
