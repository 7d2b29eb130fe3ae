package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * <pre>
 *     desc   : 添加或移除群管理员
 * </pre>
 */
data class ManagerAddOrRemoveReq(
    val groupNumber: String= "",
    val identity: Int = 0, // 操作类型
    val wtIds: List<String> = emptyList()
): NetReq()
