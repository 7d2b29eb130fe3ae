/*
 * Wraps the scanned QR string that loginWebConfirm sends.
 */
package com.prirolix.app.login.repo

import com.prirolix.lib.http.kt.lib.request.NetReq

data class LoginWebQrCode(var qrCode: String): NetReq()
