/*
 * Request body for creating a post group, holding only the required group name.
 */
package com.prirolix.bis.friends.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class CreateGroupReq(val groupName: String) : NetReq()
