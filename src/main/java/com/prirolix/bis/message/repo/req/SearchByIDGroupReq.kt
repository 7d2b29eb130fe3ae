/*
 * Network request data carrying a single nullable search string, which is empty by default.
 */
package com.prirolix.bis.message.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class SearchByIDGroupReq(
    // ID号
    var groupNickname: String? = ""
) : NetReq()
