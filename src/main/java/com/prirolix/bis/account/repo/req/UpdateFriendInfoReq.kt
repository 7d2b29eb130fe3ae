/*
 * Mutable NetReq payload whose three nullable fields all start null and can be set one at a time.
 */
package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

data class UpdateFriendInfoReq(
    var friendsWtId: String? = null,//	好友wtId
    var backImage: String? = null,//	图片
    var remark: String? = null,// 备注和标签
) : NetReq()
