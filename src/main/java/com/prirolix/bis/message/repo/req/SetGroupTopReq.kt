/*
 * Network request data pairing a group number with a top status code, plus a helper that turns a
 * Boolean into that code.
 */
package com.prirolix.bis.message.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class SetGroupTopReq(
    val groupNumber: String = "",
    val topStatus: Int = 0
) : NetReq() {

    /**
     * Callable without an instance as SetGroupTopReq.getIsTopValue when building topStatus.
     */
    companion object {
        // 置顶返回1，否则返回2
        fun getIsTopValue(isTop: Boolean): Int {
            return if (isTop) 1 else 2
        }
    }

}
