package com.prirolix.bis.contacts.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 按 ID 或手机号查找用户或群
 */
data class SearchByIDReq(var searchId: String? = null) : NetReq()
