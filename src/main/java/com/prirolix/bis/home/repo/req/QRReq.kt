/*
 * Request body for the QR scan call, carrying the scanned code.
 */
package com.prirolix.bis.home.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class QRReq(var qrCode: String = "") : NetReq()
