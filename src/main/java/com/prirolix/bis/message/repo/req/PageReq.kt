package com.prirolix.bis.message.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

// 分页请求参数
data class PageReq(
    val pageNum: Int = 0,// 页数
    val pageSize: Int = 0// 行数
) : NetReq()
