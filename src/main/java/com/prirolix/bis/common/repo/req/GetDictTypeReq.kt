package com.prirolix.bis.common.repo.req

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 字典查询，如 android_pay、group_complaint_type
 */
data class GetDictTypeReq(@SerializedName("dictType") val dictType: String) : NetReq()
