package com.prirolix.lib.http.kt.lib

/**
 * Local error codes for failures that never reached a server answer. They lie outside the
 * server's codes; LOCAL_EXCEPTION also serves as the HTTP status of a locally made response.
 */
enum class HttpCodeEnum(val mCode: Int, val mDesc: String) {
    UN_KNOWN_EXCEPTION(1000, "未知异常"),
    UN_KNOWN_HOST_EXCEPTION(1001, "网络不可用"),
    LOCAL_EXCEPTION(1002, "网络异常，请检查网络后重试"),
    REQUEST_EXCEPTION(1003, "请求异常");

    companion object {
        /**
         * Picks the code by the simple class name of the IOException that failed the call.
         */
        fun switchEnum(exceptionName: String): HttpCodeEnum = when (exceptionName) {
            "UnknownHostException" -> UN_KNOWN_HOST_EXCEPTION
            "ConnectException", "SocketTimeoutException", "SocketException", "SSLException",
            "SSLHandshakeException", "NoRouteToHostException" -> LOCAL_EXCEPTION
            else -> UN_KNOWN_EXCEPTION
        }
    }
}
