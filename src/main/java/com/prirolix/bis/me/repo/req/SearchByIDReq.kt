/*
 * Holds one mutable searchId string that stays null until assigned.
 */
package com.prirolix.bis.me.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class SearchByIDReq(var searchId: String? = null) : NetReq()
