/*
 * Order NetReq where commodityType defaults to 1 and payType to "2"; only payType can change after
 * construction.
 */
package com.prirolix.bis.vip.repo

import com.prirolix.lib.http.kt.lib.request.NetReq

data class ReqOrder(
    val id: Int,
    val commodityType: Int = 1,
    var payType: String = "2",
    val commodityPrice: String
) : NetReq()
