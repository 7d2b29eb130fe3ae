package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * <pre>
 *     desc   : 禁言
 * </pre>
 */
data class LimitTalkReq(
    val groupNumber: String= "",
    val wtIds: List<String>  = emptyList(),
    val muteTime: Int? = null
) : NetReq()
