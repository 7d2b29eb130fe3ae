/*
 * A NetReq that carries only a commodityType value.
 */
package com.prirolix.bis.vip.repo

import com.prirolix.lib.http.kt.lib.request.NetReq

data class CommondityReq(val commodityType: Int) : NetReq()
