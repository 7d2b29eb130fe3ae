package com.prirolix.bis.account.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 好友配置查询请求类
 */
data class UserFriendConfigReq(
    val friendsWtId: String = "",       // 好友wtId
    val mineSpaceStatus: Int? = null,    // 我给好友看，空间开关 0开 2关
    val friendsSpaceStatus: Int? = null,  // 好友给我看，空间开关 0开 2关
) : NetReq()
