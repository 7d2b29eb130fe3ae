package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * <pre>
 *     desc   : 群聊置顶请求实体
 * </pre>
 */
data class SetGroupTopReq(
    val groupNumber: String = "",
    /** 置顶状态 - 1：置顶 2：取消置顶  */
    val topStatus: Int = 0,
) : NetReq() {

    companion object {

        /**
         * <pre>
         *     desc   : 根据传入值获取是否置顶状态
         * </pre>
         */
        fun getIsTopValue(isTop: Boolean): Int {
            // Maps a flag to topStatus: true gives 1, false gives 2; never returns the default 0.
            return if (isTop) 1 else 2
        }
    }
}
