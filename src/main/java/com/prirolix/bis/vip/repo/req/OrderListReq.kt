/*
 * Request sent to the order list endpoint, carrying payStatus on top of NetReq.
 */
package com.prirolix.bis.vip.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class OrderListReq(var payStatus: Int) : NetReq()
