package com.prirolix.bis.common.repo.req

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 收藏分页查询
 *
 * @param keywords 关键字，空为全部
 * @param typeList 收藏类型，null 为全部类型
 * @param page 页码，从 1 开始
 * @param pageSize 每页条数
 */
data class CollectReq(
    @SerializedName("keywords") val keywords: String,
    @SerializedName("typeList") val typeList: List<Int>?,
    @SerializedName("page") val page: Int,
    @SerializedName("pageSize") val pageSize: Int,
) : NetReq()
