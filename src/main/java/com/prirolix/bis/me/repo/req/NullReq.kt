/*
 * Adds no fields or members to NetReq, so instances carry nothing extra.
 */
package com.prirolix.bis.me.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

class NullReq : NetReq()
