/*
 * A NetReq that carries a single String id, unlike ReqOrder's Int id.
 */
package com.prirolix.bis.vip.repo

import com.prirolix.lib.http.kt.lib.request.NetReq

data class ReqOrderId(val id: String) : NetReq()
