package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 删除好友申请记录：ids 为申请人的 wtId 列表。
 */
data class DelReqFriend(var ids: ArrayList<String> = arrayListOf()) : NetReq()
