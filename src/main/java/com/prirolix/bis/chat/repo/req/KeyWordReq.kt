/*
 * Network request whose keyWord is a nullable var, so callers can set or change it after
 * construction.
 */
package com.prirolix.bis.chat.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class KeyWordReq (
    /*搜索关键字*/
    var keyWord:String?=null,
):NetReq()
