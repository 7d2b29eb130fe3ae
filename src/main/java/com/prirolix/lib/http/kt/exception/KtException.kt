package com.prirolix.lib.http.kt.exception

/**
 * A failed request: the server's error code and message, or a local HttpCodeEnum code.
 */
class KtException(val errorCode: Int, message: String?, cause: Throwable? = null) : Exception(message, cause)
