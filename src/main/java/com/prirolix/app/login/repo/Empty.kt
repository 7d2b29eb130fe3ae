/*
 * Request with no fields, also used as the SMS code reply type.
 */
package com.prirolix.app.login.repo

import com.prirolix.lib.http.kt.lib.request.NetReq

class Empty : NetReq() {
}
