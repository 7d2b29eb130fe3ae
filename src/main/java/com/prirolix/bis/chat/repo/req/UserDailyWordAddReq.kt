package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * <pre>
 *     desc   : 添加或编辑个人模版语
 * </pre>
 */
data class UserDailyWordAddReq(
    var id: String? = null,
    var word: String = "" //个人模板语内容
) : NetReq()
