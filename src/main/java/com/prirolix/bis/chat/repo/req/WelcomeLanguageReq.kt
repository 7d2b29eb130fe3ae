package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * <pre>
 *     desc   : 设置群欢迎语
 * </pre>
 */
data class WelcomeLanguageReq(
    val groupNumber: String = "",
    val groupWelcomeMsg: String = ""
) : NetReq()
